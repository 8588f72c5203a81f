/*
 * Shows the signed-in user's photo album in a grid and lets them preview, multi-select and delete,
 * and add photos from the gallery or camera. initData loads the list through getUserPhoto, which
 * fills UserPhontAdapter or shows the empty hint. A long press puts both the adapter and the
 * isDelete flag into selection mode, where taps toggle items and the right title turns into a
 * delete action. onRightClick sends one delete request per selected id; mIdList is shared with
 * deletePhoto's callbacks and counts the batch down, so only the final success resets selection
 * mode and reloads. Adding a photo runs updateImage (compress and upload), then setUserPhoto
 * (register the returned URL), then getUserPhoto again.
 */
package com.chat.fjxy.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.chat.fjxy.R;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.BaseAdapter;
import com.chat.fjxy.http.api.PhotoDeleteApi;
import com.chat.fjxy.http.api.UpdateImageApi;
import com.chat.fjxy.http.api.UserVideoImgGetApi;
import com.chat.fjxy.http.api.UserVideoImgSetApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.adapter.UserPhontAdapter;
import com.chat.fjxy.ui.dialog.PermissionTipsDialog;
import com.chat.fjxy.ui.dialog.PhotoTipsDialog;
import com.chat.fjxy.ui.dialog.PictureTipsDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的相册
 */
public class PictureActivity extends AppActivity {
    private AppCompatTextView tvPictureCardLook;
    private RelativeLayout rlPicture;
    private RecyclerView rvPicture;
    private UserPhontAdapter mUserPhontAdapter;
    private AppCompatImageView ivPictureCardUp;
    private AppCompatTextView tvPictureAdd;
    private AppCompatTextView tvPictureAttestation;
    private LinearLayout tlPictureHint;
    /**
     * True while selection mode is active; it decides whether an item tap opens the preview or
     * toggles that item's selection, and it is reset both when nothing is selected and after a
     * delete batch finishes.
     */
    private boolean isDelete = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        rlPicture = findViewById(R.id.rl_picture);
        rvPicture = findViewById(R.id.rv_picture);
        tvPictureAdd = findViewById(R.id.tv_picture_add);
        tvPictureAttestation = findViewById(R.id.tv_picture_attestation);
        tlPictureHint = findViewById(R.id.tl_picture_hint);
        ivPictureCardUp = findViewById(R.id.iv_picture_card_up);
        tvPictureCardLook = findViewById(R.id.tv_picture_card_look);
        setOnClickListener(ivPictureCardUp, tvPictureCardLook, tvPictureCardLook, tvPictureAdd, tvPictureAttestation);
        mUserPhontAdapter = new UserPhontAdapter(getContext(), false);
        mUserPhontAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {

            //没有长按
            if (!isDelete) {
                // The preview receives every photo path in adapter order, so the tapped position
                // indexes the same list; e.g. tapping the third of five photos opens the preview
                // at index 2 with all five available to swipe.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < mUserPhontAdapter.getItemCount(); i++) {
                    list.add(mUserPhontAdapter.getItem(i).getFile_path_image());
                }
                ImagePreviewActivity.start(getContext(), list, position);
            } else {
                // Flips only the tapped item's flag, then redraws the whole grid so its selected
                // look updates.
                if (mUserPhontAdapter.getItem(position).isIs_selected()) {
                    mUserPhontAdapter.getItem(position).setIs_selected(false);
                } else {
                    mUserPhontAdapter.getItem(position).setIs_selected(true);
                }
                mUserPhontAdapter.notifyDataSetChanged();
            }
        });
        // Enters selection mode: the adapter switches to mode 2, the pressed item starts out
        // selected, and the right title becomes 删除 so onRightClick can act on the selection;
        // returning true reports the long press as handled.
        mUserPhontAdapter.setOnItemLongClickListener(new BaseAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position) {
                //长按
                mUserPhontAdapter.setIsDelete(2);
                mUserPhontAdapter.getItem(position).setIs_selected(true);
                mUserPhontAdapter.notifyDataSetChanged();
                isDelete = true;
                setRightTitle("删除");
                return true;
            }
        });
        rvPicture.setAdapter(mUserPhontAdapter);
    }

    /**
     * Ids, as strings, of selected photos whose delete has not yet succeeded; onRightClick fills
     * it and each successful deletePhoto callback removes its own id, so an empty list marks the
     * end of the batch.
     */
    private List<String> mIdList;

    /**
     * Collects the ids of all selected items. With none selected, the press simply leaves
     * selection mode: the title is cleared and the adapter goes back to mode 1.
     */
    @Override
    public void onRightClick(View view) {
        mIdList = new ArrayList<>();
        for (int i = 0; i < mUserPhontAdapter.getItemCount(); i++) {
            if (mUserPhontAdapter.getItem(i).isIs_selected()) {
                Log.e("删除的ID", mUserPhontAdapter.getItem(i).getId() + "");
                mIdList.add(mUserPhontAdapter.getItem(i).getId() + "");
            }
        }
        // Requests go out together without waiting for each other; e.g. with three selected the
        // list shrinks 3, 2, 1, 0 as responses arrive, in any order.
        if (mIdList.size() > 0) {
            for (int i = 0; i < mIdList.size(); i++) {
                deletePhoto(mIdList.get(i));
            }

        } else {
            setRightTitle("");
            isDelete = false;
            mUserPhontAdapter.setIsDelete(1);
            mUserPhontAdapter.notifyDataSetChanged();
        }

    }

    private void deletePhoto(String id) {
        EasyHttp.post(this)
                .api(new PhotoDeleteApi().setId(id))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData data) {
                        if (mIdList.size() > 0) {
                            // id is a String, so this removes the matching element by equality
                            // rather than by index.
                            mIdList.remove(id);
                        }
                        // Only the response that empties the list resets selection mode, shows the
                        // toast and reloads; a failed request leaves its id in the list, so no
                        // reset or reload follows for that batch.
                        if (mIdList.size() <= 0) {
                            setRightTitle("");
                            isDelete = false;
                            mUserPhontAdapter.setIsDelete(1);
                            mUserPhontAdapter.notifyDataSetChanged();
                            toast("删除成功");
                            getUserPhoto();
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        setTitle("相册");
        // The album is loaded on entry; every later reload comes from a finished delete batch or a
        // finished upload.
        getUserPhoto();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Opens a chooser dialog whose photo and camera callbacks each check permissions before
        // picking or shooting a picture.
        if (v == ivPictureCardUp) {
            //权限
            PictureTipsDialog pictureTipsDialog = new PictureTipsDialog(PictureActivity.this, R.style.home_vip_dialog);
            pictureTipsDialog.show();
            pictureTipsDialog.setPictureTipsListener(new PictureTipsDialog.PictureTipsListener() {
                @Override
                public void photo() {
                    // With both storage permissions already held, the picker opens at once;
                    // otherwise an explanation dialog is shown alongside the runtime permission
                    // request.
                    if (XXPermissions.isGranted(PictureActivity.this, "android.permission.READ_EXTERNAL_STORAGE") &&
                            XXPermissions.isGranted(PictureActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")
                    ) {
                        ImageSelectActivity.start(PictureActivity.this, list -> {
                            // Only the first returned path is uploaded.
                            updateImage(new File(list.get(0)));
                        });
                    } else {
                        PermissionTipsDialog permissionTipsDialog = new PermissionTipsDialog(PictureActivity.this, R.style.home_vip_dialog);
                        permissionTipsDialog.show();
                        permissionTipsDialog.setTitleTips("相册权限说明");
                        permissionTipsDialog.setInfo("相册：允许附近相遇访问相册来选取图片来上传修改您的头像");
                        XXPermissions.with(PictureActivity.this)
                                .permission("android.permission.READ_EXTERNAL_STORAGE")
                                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                                .request(new OnPermissionCallback() {

                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // Unlike the camera branch, this path does not check
                                        // whether every requested permission was granted before
                                        // opening the picker.
                                        ImageSelectActivity.start(PictureActivity.this, list -> {
                                            updateImage(new File(list.get(0)));
                                        });
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        toast("你拒绝了权限，无法访问相册");
                                    }
                                });
                    }
                }

                @Override
                public void camera() {
                    // Shooting needs the camera plus both storage permissions; all three must
                    // already be held to skip the request.
                    if (XXPermissions.isGranted(PictureActivity.this, "android.permission.CAMERA") &&
                            XXPermissions.isGranted(PictureActivity.this, "android.permission.READ_EXTERNAL_STORAGE") &&
                            XXPermissions.isGranted(PictureActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")
                    ) {
                        CameraActivity.start(getActivity(), new CameraActivity.OnCameraListener() {

                            @Override
                            public void onSelected(File file) {
                                updateImage(file);
                            }

                            @Override
                            public void onError(String details) {
                                toast(details);
                            }
                        });

                        // The chooser dialog is closed only on the camera path; after the gallery
                        // path it stays open.
                        pictureTipsDialog.dismiss();

                    } else {
                        //相机权限
                        PermissionTipsDialog permissionTipsDialog = new PermissionTipsDialog(PictureActivity.this, R.style.home_vip_dialog);
                        permissionTipsDialog.show();
                        permissionTipsDialog.setTitleTips("权限说明");
                        permissionTipsDialog.setInfo("相机：允许附近相遇使用相机功能拍摄照片并上传到您的相册\n" +
                                "相册：允许附近相遇访问您的相册并选择图片上传到您的相册");

                        XXPermissions.with(PictureActivity.this)
                                .permission("android.permission.READ_EXTERNAL_STORAGE")
                                .permission("android.permission.CAMERA")
                                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                                .request(new OnPermissionCallback() {

                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // The camera needs every one of them; a refused one is told in onDenied.
                                        if (!all) {
                                            return;
                                        }
                                        CameraActivity.start(getActivity(), new CameraActivity.OnCameraListener() {

                                            @Override
                                            public void onSelected(File file) {
                                                updateImage(file);
                                            }

                                            @Override
                                            public void onError(String details) {
                                                toast(details);
                                            }
                                        });

                                        pictureTipsDialog.dismiss();
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        toast("你拒绝了权限，无法访问相册");
                                    }
                                });
                    }
                }
            });
        } else if (v == tvPictureCardLook) {
            //查看
            PhotoTipsDialog photoTipsDialog = new PhotoTipsDialog(PictureActivity.this, R.style.home_vip_dialog);
            // This dialog is only shown; no listener is attached to it here.
            photoTipsDialog.show();
        } else if (v == tvPictureAdd) {
            //添加
            ImageSelectActivity.start(getActivity(), list -> {
                // The add button opens the picker without any permission check and uploads the
                // first chosen path.
                updateImage(new File(list.get(0)));
            });
        } else if (v == tvPictureAttestation) {
            //认证
            if (SpConfigUtils.getIsAuth()) {
                // The stored auth flag decides the route: verified users go to photo selection,
                // others to the certification instructions.
                SelectPhotoActivity.start(getContext(), false);
            } else {
                startActivity(CertificationInstructionsActivity.class);
            }
        }
    }

    /**
     * Requests the current user's own photos with personal_photos set to "1". An empty result
     * shows the hint and hides the list without clearing the adapter; otherwise the adapter's data
     * is replaced.
     */
    private void getUserPhoto() {
        EasyHttp.post(this)
                .api(new UserVideoImgGetApi()
                        .setPersonal_photos("1")
                        .setBe_user_id(SpConfigUtils.getUserId() + "")
                        .setFile_type()
                        .setSecurity()
                        .setList_rows()
                        .setPage())
                .request(new HttpCallback<HttpData<List<UserVideoImgGetApi.Bean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<UserVideoImgGetApi.Bean>> data) {
                        // Only the wrapper is null-checked; the list inside it is used as-is.
                        if (data != null) {
                            if (data.getData().isEmpty()) {
                                tlPictureHint.setVisibility(View.VISIBLE);
                                rlPicture.setVisibility(View.GONE);
                            } else {
                                tlPictureHint.setVisibility(View.GONE);
                                rlPicture.setVisibility(View.VISIBLE);
                                mUserPhontAdapter.setData(data.getData());
                            }
                        }
                    }
                });
    }

    /**
     * 上传图片
     *
     * @param file 图片文件
     */
    final void updateImage(File file) {
        // 压缩文件路径
        File compressFile = ImageUtils.save2Album(ImageUtils.compressBySampleSize(ImageUtils.getBitmap(file), 1080, 1920), Bitmap.CompressFormat.JPEG);
        // The picked file is decoded, downsampled to about 1080 by 1920 by a sample size, saved to
        // the album as JPEG, and that saved copy is uploaded with event "header". The returned URL
        // is then handed to setUserPhoto.
        EasyHttp.post(this)
                .api(new UpdateImageApi()
                        .setImage(compressFile)
                        .setEvent("header"))
                .request(new HttpCallback<HttpData<UpdateImageApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UpdateImageApi.Bean> data) {
                        setUserPhoto(data.getData().getUrl());
                    }
                });
    }

    /**
     * Registers the uploaded URL as a photo entry with personal_photos and security both "0", then
     * reloads the grid so the new photo appears.
     */
    private void setUserPhoto(String url) {
        PostRequest postRequest = EasyHttp.post(this);
        postRequest.api(new UserVideoImgSetApi()
                .setFile_path(url)
                .setFile_type()
                .setPersonal_photos("0")
                .setSecurity("0"));

        postRequest.request(new HttpCallback<HttpData<UserVideoImgGetApi.Bean>>(this) {

            @Override
            public void onSucceed(HttpData<UserVideoImgGetApi.Bean> data) {
                // The response body is not read; a successful save only triggers a reload.
                getUserPhoto();
            }
        });
    }


}
