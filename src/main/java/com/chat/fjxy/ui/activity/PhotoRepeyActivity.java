/*
 * Shows the user's image replies in a three-column grid, fetched through WordSayApi with type 1
 * and 20 rows per page, and lets the user add a new one. The "type" extra picks the mode: 0 loads
 * every image reply, while 1 adds status "1" to the request and turns a tap into a pick that posts
 * the item's content on the "set_image_chat_up_action" event and closes the screen. Adding a reply
 * checks storage permission, opens ImageSelectActivity, uploads the file through UpdateImageApi,
 * then saves the returned URL through UserStatementApi. After the save succeeds, the list reloads
 * from page 1. mPage is shared by both loaders and by that reload.
 */
package com.chat.fjxy.ui.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.UpdateImageApi;
import com.chat.fjxy.http.api.UserStatementApi;
import com.chat.fjxy.http.api.WordSayApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.adapter.PhotoRepeyAdapter;
import com.chat.fjxy.ui.dialog.PermissionTipsDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoRepeyActivity
        extends AppActivity {
    private List<WordSayApi.Bean> mList;
    private PhotoRepeyAdapter photoRepeyAdapter;
    private View mEmptyView;

    private RecyclerView mPhotoRepeyRv;

    private SmartRefreshLayout mPhotoRepeySm;
    /**
     * Page number sent with each list request; 1 or below marks a first page whose result replaces
     * the adapter data, higher values append.
     */
    private int mPage = 1;
    /**
     * URL returned by the last successful upload, handed straight to commitContent.
     */
    private String mPhotoUrl;
    private int status = 0;//0:全部图片回复   1:审核通过的图片回复，点击选中后返回

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_repey;
    }

    @Override
    protected void initView() {
        // A missing extra defaults to 0, so the screen opens in full-list mode.
        status = getInt("type", 0);
        // Inflated without a parent; the adapter shows it while its data is empty.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_photo_say_no_data, null);
        mPhotoRepeySm = findViewById(R.id.photo_repey_sm);
        // Both gestures are off, so the list only loads from initData and after a successful
        // submit.
        mPhotoRepeySm.setEnableLoadMore(false);
        mPhotoRepeySm.setEnableRefresh(false);
        mPhotoRepeyRv = findViewById(R.id.photo_repey_rv);
        mPhotoRepeyRv.setLayoutManager(new GridLayoutManager(this, 3));
        mList = new ArrayList<>();
        photoRepeyAdapter = new PhotoRepeyAdapter(mList);
        mPhotoRepeyRv.setAdapter(photoRepeyAdapter);

        photoRepeyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Taps do nothing in mode 0; in mode 1 the tapped item's content is posted before
                // finish returns to the opening screen.
                if (status == 1) {
                    LiveEventBus.get("set_image_chat_up_action").post(photoRepeyAdapter.getItem(i).getCont());
                    finish();
                }
            }
        });
        photoRepeyAdapter.setEmptyView(mEmptyView);

        setOnClickListener(R.id.add_word_repry_st);
    }

    @Override
    protected void initData() {
        // The mode read in initView decides which list request runs.
        if (status == 0) {
            loadPhotoRepey();
        } else {
            loadSuccessPhotoRepey();
        }

    }

    //成功的回复列表
    private void loadSuccessPhotoRepey() {
        // Same request as loadPhotoRepey except for status "1", used when the screen acts as a
        // picker.
        EasyHttp.post(this)
                .api(new WordSayApi()
                        .setList_rows("20")
                        .setType(1)
                        .setStatus("1")
                        .setPage(mPage + ""))
                .request(new OnHttpListener<HttpData<List<WordSayApi.Bean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<WordSayApi.Bean>> result) {
                        // The refresh or load-more indicator is closed according to which page was
                        // asked for.
                        if (mPage <= 1) {
                            mPhotoRepeySm.finishRefresh();
                        } else {
                            mPhotoRepeySm.finishLoadMore();
                        }
                        if (result != null) {
                            // A non-empty page 1 replaces the data and later pages append. An
                            // empty or null list on page 1 still replaces it, clearing the grid so
                            // the empty view shows. On later pages an empty result leaves the list
                            // as it was.
                            if (result.getData() != null && result.getData().size() > 0) {
                                if (mPage <= 1) {
                                    photoRepeyAdapter.setNewData(result.getData());
                                } else {
                                    photoRepeyAdapter.addData(result.getData());
                                }
                            } else {
                                if (mPage <= 1) {
                                    photoRepeyAdapter.setNewData(result.getData());
                                }
                            }
                        } else {
                            if (mPage <= 1) {
                                // A null response on page 1 also clears the grid.
                                photoRepeyAdapter.setNewData(null);
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure only a toast with the exception message appears; the current
                        // list is kept.
                        toast(e.getMessage());
                    }
                });
    }

    //全部的回复列表
    private void loadPhotoRepey() {
        // Sends no status, so every image reply of type 1 is requested; the response handling
        // matches loadSuccessPhotoRepey.
        EasyHttp.post(this)
                .api(new WordSayApi()
                        .setList_rows("20")
                        .setType(1)
                        .setPage(mPage + ""))
                .request(new OnHttpListener<HttpData<List<WordSayApi.Bean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<WordSayApi.Bean>> result) {
                        if (mPage <= 1) {
                            mPhotoRepeySm.finishRefresh();
                        } else {
                            mPhotoRepeySm.finishLoadMore();
                        }
                        if (result != null) {
                            if (result.getData() != null && result.getData().size() > 0) {
                                if (mPage <= 1) {
                                    photoRepeyAdapter.setNewData(result.getData());
                                } else {
                                    photoRepeyAdapter.addData(result.getData());
                                }
                            } else {
                                if (mPage <= 1) {
                                    photoRepeyAdapter.setNewData(result.getData());
                                }
                            }
                        } else {
                            if (mPage <= 1) {
                                photoRepeyAdapter.setNewData(null);
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.add_word_repry_st) {
            // The picker opens directly only when both read and write storage are already granted;
            // otherwise the explanation dialog and system request come first.
            if (XXPermissions.isGranted(PhotoRepeyActivity.this, Permission.READ_EXTERNAL_STORAGE) && XXPermissions.isGranted(PhotoRepeyActivity.this, Permission.WRITE_EXTERNAL_STORAGE)) {
                ImageSelectActivity.start(this, new ImageSelectActivity.OnPhotoSelectListener() {
                    @Override
                    public void onSelected(List<String> data) {
                        // Only the first selected path is used, and false keeps the local file
                        // after upload.
                        updateCropImage(new File(data.get(0)), false);
                    }
                });
            } else {
                // The explanation dialog stays open while the system request runs and is dismissed
                // on either outcome.
                PermissionTipsDialog permissionTipsDialog = new PermissionTipsDialog(this, R.style.home_vip_dialog);
                permissionTipsDialog.show();
                permissionTipsDialog.setTitleTips("相册权限说明");
                permissionTipsDialog.setInfo("相册：允许附近相遇访问相册来选取图片来上传到您的相册");
                XXPermissions.with(this)
                        .permission(Permission.READ_EXTERNAL_STORAGE)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            // A grant runs the same picker-and-upload flow as the already-granted
                            // branch.
                            @Override
                            public void onGranted(List<String> permissions, boolean allGranted) {
                                //相册权限申请成功
                                permissionTipsDialog.dismiss();
                                ImageSelectActivity.start(PhotoRepeyActivity.this, new ImageSelectActivity.OnPhotoSelectListener() {
                                    @Override
                                    public void onSelected(List<String> data) {
                                        updateCropImage(new File(data.get(0)), false);
                                    }
                                });
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                // On denial no picker opens; the user only sees a toast.
                                permissionTipsDialog.dismiss();
                                toast("你拒绝了权限，无法访问相册");
                            }
                        });
            }
        }
    }

    //将图片上传到服务器
    private void updateCropImage(File file, boolean isDelect) {
        // Uploads with event "msg"; on success the URL is stored and submitted, and the file is
        // deleted only when isDelect is true, which neither caller here passes.
        EasyHttp.post(PhotoRepeyActivity.this)
                .api(new UpdateImageApi()
                        .setImage(file)
                        .setEvent("msg"))
                .request(new HttpCallback<HttpData<UpdateImageApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UpdateImageApi.Bean> data) {
                        mPhotoUrl = data.getData().getUrl();
                        commitContent(mPhotoUrl);
                        if (isDelect) {
                            file.delete();
                        }
                    }
                });
    }

    /**
     * Saves the uploaded URL as a new reply; only its success reloads the list.
     */
    private void commitContent(String content) {
        EasyHttp.post(PhotoRepeyActivity.this)
                .api(new UserStatementApi()
                        //类型 1:图片

                        .setType(1)
                        .setCont(content))
                .request(new OnHttpListener<HttpData>() {
                    @Override
                    public void onSucceed(HttpData result) {
                        // Resets to page 1 so the reload replaces the list. It reloads the list
                        // matching the status the screen was opened with.
                        mPage = 1;
                        if (status == 0) {
                            loadPhotoRepey();
                        } else {
                            loadSuccessPhotoRepey();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed save shows the message and leaves the list unchanged.
                        toast(e.getMessage());
                    }
                });
    }

}
