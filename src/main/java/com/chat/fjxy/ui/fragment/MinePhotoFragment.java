/*
 * Shows the current user's personal photos in a list whose first item is an empty placeholder bean
 * that acts as the add tile, with real photos after it. Tapping the tile or the empty view starts
 * selectPhoto, which checks storage permissions and opens the picker. The chosen image then passes
 * to updateImage (compress, save, upload), then setUserPhoto (register the uploaded URL), and
 * finally getUserPhoto, which appends the server list after the placeholder. mImagePath is shared
 * by all these steps, so each reload first rebuilds it as a one-item list holding only the
 * placeholder. A long press deletes a photo on the server and then removes it locally by position.
 */
package com.chat.fjxy.ui.fragment;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.app.BaseActivity;
import com.chat.fjxy.http.api.PhotoDeleteApi;
import com.chat.fjxy.http.api.UpdateImageApi;
import com.chat.fjxy.http.api.UserVideoImgGetApi;
import com.chat.fjxy.http.api.UserVideoImgSetApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.ImagePreviewActivity;
import com.chat.fjxy.ui.activity.ImageSelectActivity;
import com.chat.fjxy.ui.activity.MineBoxCenterActivity;
import com.chat.fjxy.ui.adapter.UserImagesAdapter;
import com.chat.fjxy.ui.dialog.MessageDialog;
import com.chat.fjxy.ui.dialog.PermissionTipsDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的照片
 * */
public class MinePhotoFragment extends AppFragment<MineBoxCenterActivity> {
    private RecyclerView mRvPicture;
    /**
     * Backing list for the adapter: index 0 holds the placeholder and later indexes hold server
     * photos, and the click handlers treat adapter positions as indexes into this list.
     */
    private List<UserVideoImgGetApi.Bean> mImagePath;
    private UserImagesAdapter imageAddAdapter;
    private SmartRefreshLayout mPhotoSm;
    private View mEmptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_photo;
    }

    @Override
    protected void initView() {

        // Inflated without a parent so the adapter can host it as its empty view; its upload
        // button leads into the same selectPhoto flow as the add tile.
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_photo_no_data, null);
        mRvPicture = findViewById(R.id.rv_picture);
        mPhotoSm = findViewById(R.id.photo_sm);
        mEmptyView.findViewById(R.id.upload_photo_st).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto();
            }
        });
        mImagePath = new ArrayList<>();
        // The empty bean becomes the add tile at position 0; getUserPhoto only appends, so the
        // bean must be in the list before the first load.
        UserVideoImgGetApi.Bean bean = new UserVideoImgGetApi.Bean();
        mImagePath.add(bean);
        imageAddAdapter = new UserImagesAdapter(mImagePath);
        mRvPicture.setAdapter(imageAddAdapter);
        imageAddAdapter.setEmptyView(mEmptyView);
        imageAddAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position == 0) {
                selectPhoto();
            } else {
                List<String> imageList = new ArrayList<>();
                // Builds full URLs for the real photos only, starting at 1; for example, tapping
                // position 3 opens the preview at index 2 of this list.
                for (int i = 1; i < imageAddAdapter.getItemCount(); i++) {
                    imageList.add(BaseConfig.Base_Url + imageAddAdapter.getItem(i).getFile_path_image());
                }
                // the preview list skips the "add" item at position 0
                ImagePreviewActivity.start(getContext(), imageList, position - 1);
            }
        });

        imageAddAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the add tile and cannot be deleted; the long press is reported as
                // consumed either way.
                if (position != 0) {
                    new MessageDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("确定要删除张图片吗？")
                            .setListener(dialog -> {
                                // The id and position are read when the user confirms, and that
                                // same position is later used as the index to remove from
                                // mImagePath.
                                deletePhoto(imageAddAdapter.getItem(position).getId() + "", position);
                            })
                            .show();
                }
                return true;
            }
        });
    }

    private void deletePhoto(String id, int position) {
        EasyHttp.post(this)
                .api(new PhotoDeleteApi().setId(id))
                .request(new HttpCallback<HttpData>(this) {

                    @Override
                    public void onSucceed(HttpData data) {
                        // The local list changes only after the server confirms the delete, using
                        // the position captured when the long press happened.
                        mImagePath.remove(position);
                        imageAddAdapter.replaceData(mImagePath);
                    }
                });
    }

    private void selectPhoto() {
        // The tips dialog is skipped and the picker opens at once only when both storage
        // permissions are already granted.
        if (XXPermissions.isGranted(getActivity(),
                "android.permission.READ_EXTERNAL_STORAGE") && XXPermissions.isGranted(getActivity(),
                "android.permission.WRITE_EXTERNAL_STORAGE")) {
            ImageSelectActivity.start((BaseActivity) getActivity(), (data) -> {
                // Only the first selected path is uploaded.
                updateImage(new File(data.get(0)));
            });
            return;
        }

        // The tips dialog stays on screen while the system request runs and is dismissed on either
        // outcome.
        PermissionTipsDialog dialog = new PermissionTipsDialog(getActivity(), R.style.home_vip_dialog);
        dialog.show();
        dialog.setTitleTips("相册权限说明");
        dialog.setInfo("相册：允许附近相遇访问相册来选取图片来上传修改您的头像");
        XXPermissions.with(getActivity())
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        dialog.dismiss();
                        ImageSelectActivity.start((BaseActivity) getActivity(), (data) -> {
                            updateImage(new File(data.get(0)));
                        });
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        dialog.dismiss();
                        toast("你拒绝了权限，无法访问相册");
                    }
                });
    }

    private void updateImage(File file) {
        //压缩图片
        Bitmap originalBitmap = ImageUtils.getBitmap(file);
        // Downsamples the decoded bitmap to fit within 1080 by 1920, then saves it as a JPEG copy
        // that becomes the upload file.
        Bitmap compressedBitmap = ImageUtils.compressBySampleSize(originalBitmap, 1080, 1920);
        File savedFile = ImageUtils.save2Album(compressedBitmap, Bitmap.CompressFormat.JPEG);
        //上传
        EasyHttp.post(this)
                .api(new UpdateImageApi().setImage(savedFile).setEvent("personimg"))
                .request(new HttpCallback<HttpData<UpdateImageApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UpdateImageApi.Bean> data) {
                        // The JPEG copy written by save2Album is deleted once the upload ends,
                        // whether it succeeds or fails.
                        savedFile.delete();
                        // The URL returned by the upload is what setUserPhoto registers as a
                        // personal photo.
                        setUserPhoto(data.getData().getUrl());
                    }

                    @Override
                    public void onFail(Exception e) {
                        savedFile.delete();
                        super.onFail(e);
                    }
                });
    }

    /**
     * Registers an uploaded file path as a personal photo. On success it resets mImagePath to only
     * the placeholder and reloads, so the new photo appears after the add tile without earlier
     * entries showing twice.
     */
    private void setUserPhoto(String filePath) {
        PostRequest postRequest = EasyHttp.post(this);
        postRequest.api(new UserVideoImgSetApi().setFile_path(filePath)
                .setFile_type()
                .setPersonal_photos("1")
                .setSecurity("0"));
        postRequest.request(new HttpCallback<HttpData<UserVideoImgGetApi.Bean>>(this) {

            @Override
            public void onSucceed(HttpData<UserVideoImgGetApi.Bean> data) {
                mImagePath = new ArrayList<>();
                UserVideoImgGetApi.Bean bean = new UserVideoImgGetApi.Bean();
                mImagePath.add(bean);
                getUserPhoto();
            }
        });
    }

    @Override
    protected void initData() {
        getUserPhoto();
        // Load-more is disabled, so pull-to-refresh is the only gesture that reloads the list.
        mPhotoSm.setEnableLoadMore(false);
        mPhotoSm.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Rebuilding the list before reloading keeps the placeholder at index 0 and stops
                // the appended server results from being added a second time.
                mImagePath = new ArrayList<>();
                UserVideoImgGetApi.Bean bean = new UserVideoImgGetApi.Bean();
                mImagePath.add(bean);
                getUserPhoto();
            }
        });
    }

    private void getUserPhoto() {
        EasyHttp.post(this)
                .api(new UserVideoImgGetApi().setPersonal_photos("1").setBe_user_id(SpConfigUtils.getUserId() + "")
                        .setFile_type().setSecurity().setList_rows().setPage())
                .request(new HttpCallback<HttpData<List<UserVideoImgGetApi.Bean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<UserVideoImgGetApi.Bean>> data) {
                        // Ends the pull-to-refresh animation only when this load came from a
                        // refresh; the initial and post-upload loads are not refreshing.
                        if (mPhotoSm.isRefreshing()) {
                            mPhotoSm.finishRefresh();
                        }
                        if (data != null && data.getData() != null) {
                            // Appends after whatever mImagePath already holds, which is why every
                            // caller resets it to the placeholder first; on null data both the
                            // list and the adapter are left unchanged.
                            mImagePath.addAll(data.getData());
                            imageAddAdapter.setNewData(mImagePath);
                        }
                    }
                });
    }
}
