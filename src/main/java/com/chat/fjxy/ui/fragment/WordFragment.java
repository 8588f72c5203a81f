/*
 * Lets the user write a text statement, attach up to three pictures and send both to the server.
 * The picture grid holds picked file paths plus a literal "add" tile; the tile is removed before
 * the picker opens and put back only while fewer than three items remain, so the grid never grows
 * past three cells. Submitting posts the text through UserStatementApi, and only after that
 * succeeds uploads each picture via UpdateImageApi and posts its returned URL as a type 1
 * statement. Opening the picker first checks storage permissions and, when they are missing, asks
 * for them alongside an explanation dialog.
 */
package com.chat.fjxy.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.app.BaseActivity;
import com.chat.fjxy.app.BaseAdapter;
import com.chat.fjxy.http.api.UpdateImageApi;
import com.chat.fjxy.http.api.UserStatementApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.activity.HomeActivity;
import com.chat.fjxy.ui.activity.ImageSelectActivity;
import com.chat.fjxy.ui.adapter.ImageAddAdapter;
import com.chat.fjxy.ui.dialog.PermissionTipsDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.view.ShapeTextView;

import java.io.File;
import java.util.List;

public class WordFragment extends AppFragment<HomeActivity> {

    /**
     * Creates a new fragment on every call; no instance is shared.
     */
    public static WordFragment newInstance() {
        return new WordFragment();
    }

    private RecyclerView mWordImageRv;

    private ShapeTextView mWordCommitSt;

    private EditText mWordEt;

    private ImageAddAdapter imageAddAdapter;

    private List<String> mImagePath;

    private AppCompatCheckBox mCbLoginAgreement;

    private String mDynamicType = "bbs";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_word;
    }

    @Override
    protected void initView() {
        mWordImageRv = findViewById(R.id.word_image_rv);

        mWordCommitSt = findViewById(R.id.word_commit_st);

        mWordEt = findViewById(R.id.word_et);

        mCbLoginAgreement = findViewById(R.id.cb_login_agreement);

        mWordImageRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Adapter items are strings: file paths of picked images, or the literal "add" marking the
        // tile that opens the picker.
        imageAddAdapter = new ImageAddAdapter(getActivity());

        imageAddAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

                // Both branches remove the tile and open the picker, so tapping an already picked
                // image also starts a new pick rather than replacing or previewing it.
                if (imageAddAdapter.getItem(position).equals("add")) {

                    // 选图期间移除“添加”占位，选完或取消后再补回
                    imageAddAdapter.removeItem("add");
                    selectImg();

                } else {
                    imageAddAdapter.removeItem("add");
                    selectImg();
                }


            }
        });


        mWordImageRv.setAdapter(imageAddAdapter);

        // The grid starts out holding only the add tile.
        imageAddAdapter.addItem("add");


        setOnClickListener(R.id.word_commit_st);

    }

    @Override
    protected void initData() {


    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.word_commit_st) {

            // Only an empty string is rejected here; any other text, including spaces, is
            // submitted as it is.
            if (TextUtils.isEmpty(mWordEt.getText().toString())) {
                toast("请输入内容");

                return;

            } else {

                commitContent(mWordEt.getText().toString());

            }

        }
    }

    private void commitContent(String content) {
        PostRequest postRequest = EasyHttp.post(this)
                .api(new UserStatementApi().setCont(content));
        // On failure the exception message is shown, and the text and pictures stay in place.
        postRequest.request(new OnHttpListener<HttpData>() {
            @Override
            public void onSucceed(HttpData result) {
                toast("设置成功");
                mWordEt.setText("");
                // Each picked image follows as an image greeting of its own, and the grid starts
                // again with the add tile.
                for (String path : imageAddAdapter.getData()) {
                    // The add tile is skipped so that only real paths become File objects for
                    // upload.
                    if (!path.equals("add")) {
                        updateImage(new File(path));
                    }
                }
                // Each upload already holds its own File, so clearing the grid straight afterwards
                // does not affect uploads in flight.
                imageAddAdapter.clearData();
                imageAddAdapter.addItem("add");
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
            }
        });
    }

    //将图片上传到服务器，再提交为图片招呼
    private void updateImage(File file) {
        // Two chained requests: the file is uploaded with event "msg", and the URL from its reply
        // is then posted as the content of a type 1 statement. A failed upload never reaches the
        // second request, and each picture runs on its own, so their arrival order at the server
        // is not fixed.
        EasyHttp.post(this)
                .api(new UpdateImageApi()
                        .setImage(file)
                        .setEvent("msg"))
                .request(new HttpCallback<HttpData<UpdateImageApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UpdateImageApi.Bean> data) {
                        EasyHttp.post(WordFragment.this)
                                .api(new UserStatementApi()
                                        //类型 1:图片
                                        .setType(1)
                                        .setCont(data.getData().getUrl()))
                                .request(new HttpCallback<HttpData>(WordFragment.this));
                    }
                });
    }

    private void selectImg() {

        // Both read and write storage access must already be granted for the picker to open
        // directly.
        if (XXPermissions.isGranted(getActivity(), Permission.READ_EXTERNAL_STORAGE)
                && XXPermissions.isGranted(getActivity(), Permission.WRITE_EXTERNAL_STORAGE)) {

            // The tile was removed just before this call, so getItemCount counts only picked
            // images and the picker limit is 3 minus that: two images give a limit of 1, an empty
            // grid gives 3.
            ImageSelectActivity.start((BaseActivity) getContext(), 3-imageAddAdapter.getItemCount(), new ImageSelectActivity.OnPhotoSelectListener() {

                @Override
                public void onSelected(List<String> data) {

                    mDynamicType = "bbs";

                    imageAddAdapter.addData(data);
                    // The tile returns only while there is room: 1 image plus 1 newly picked makes
                    // 2, so the tile is added as the third cell; reaching 3 images leaves no tile.
                    if (imageAddAdapter.getItemCount() < 3) {

                        imageAddAdapter.addItem("add");

                    }
                }

                @Override
                public void onCancel() {

                    // Cancelling puts the tile back under the same fewer-than-three rule.
                    if (imageAddAdapter.getItemCount() < 3) {

                        imageAddAdapter.addItem("add");

                    }

                }
            });

        } else {

            // The explanation dialog, titled as a storage permission notice and describing why
            // adding pictures needs storage access, is shown while the permission request runs.
            PermissionTipsDialog permissionTipsDialog = new PermissionTipsDialog(getActivity(), R.style.home_vip_dialog);
            permissionTipsDialog.show();

            permissionTipsDialog.setTitleTips("存储授权提示");
            permissionTipsDialog.setInfo("权限说明：为了实现发布动态里面添加图片功能。需要访问存储相关权限。如果您拒绝开启，将无法使用上述功能。");

            XXPermissions.with(getActivity())
                    .permission(Permission.READ_EXTERNAL_STORAGE)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {


                            // Same picker flow and tile handling as in the branch where permission
                            // was already granted.
                            ImageSelectActivity.start((BaseActivity) getContext(), 3 - imageAddAdapter.getItemCount(), new ImageSelectActivity.OnPhotoSelectListener() {

                                @Override
                                public void onSelected(List<String> data) {

                                    mDynamicType = "bbs";
                                    imageAddAdapter.addData(data);
                                    if (imageAddAdapter.getItemCount() < 3) {

                                        imageAddAdapter.addItem("add");

                                    }
                                }

                                @Override
                                public void onCancel() {

                                    if (imageAddAdapter.getItemCount() < 3) {

                                        imageAddAdapter.addItem("add");

                                    }

                                }
                            });

                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // On denial only a toast is shown.
                            toast("你拒绝了权限，无法访问文件");
                        }
                    });

        }
    }


}
