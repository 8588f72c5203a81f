/*
 * Lets the user pick one personal photo from their server-side list, or add a new one from the
 * gallery or camera, and then moves on to the next screen. A new image is downsampled, saved as a
 * JPEG, uploaded, and registered as a personal photo. The list is then fetched again, with a
 * placeholder item at position 0 whose tap opens the picker. selectIndex is shared by the click
 * handlers, the adapter and the reload, and each refetch resets it to -1. The static start entry
 * passes through LogAspect before doStart launches the screen.
 */
package com.chat.fjxy.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.chat.fjxy.R;
import com.chat.fjxy.aop.Log;
import com.chat.fjxy.aop.LogAspect;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.UpdateImageApi;
import com.chat.fjxy.http.api.UserVideoImgGetApi;
import com.chat.fjxy.http.api.UserVideoImgSetApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.other.ConstantUtils;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.adapter.PictureAdapter;
import com.chat.fjxy.ui.dialog.PermissionTipsDialog;
import com.chat.fjxy.ui.dialog.PictureTipsDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SelectPhotoActivity extends AppActivity{
    private static Annotation startLogAnnotation;
    /**
     * The static description of start's execution, built once when the class loads and used to
     * create each call's join point.
     */
    private static JoinPoint.StaticPart startJoinPoint;
    private RelativeLayout selectAuthUpRl;
    private LinearLayout selectAuthUpLl;
    private AppCompatImageView selectAuthUpPhone;
    private AppCompatTextView selectAuthUpTips;
    private LinearLayout selectPhotoListLl;
    private RecyclerView pictureRv;
    private AppCompatTextView selectPhotoCommit;
    private PictureAdapter pictureAdapter;
    private File mPhoto;
    private String mImgPath="";
    private String mFullImgPath="";
    private List<String> mList;
    private List<String> mFullList;
    /**
     * Adapter position of the chosen photo, or -1 when nothing is chosen; the commit button
     * refuses to continue while it is -1.
     */
    private int selectIndex=-1;

    static {
        // Runs at class load, so startJoinPoint exists before the first call to start.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SelectPhotoActivity.java", SelectPhotoActivity.class);
        startJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.chat.fjxy.ui.activity.SelectPhotoActivity",
                        "android.content.Context:java.lang.Boolean", "context:isFace", "", "void"), 61);
    }

    /**
     * 启动页面，经由 {@link LogAspect} 记录调用
     */
    @Log
    public static void start(Context context, Boolean isFace) {
        // Packs the arguments and a fresh join point into a StartClosure and hands it to
        // LogAspect's around advice; the screen is launched only when that advice proceeds, which
        // runs doStart.
        try {
            JoinPoint jp = Factory.makeJP(startJoinPoint, null, null, context, isFace);
            LogAspect aspect = LogAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new StartClosure(new Object[]{context, isFace, jp}).linkClosureAndJoinPoint(0x10000);
            Annotation annotation = startLogAnnotation;
            if (annotation == null) {
                // On the first call only, the annotation is read from this method by reflection
                // and cached in the static field.
                annotation = SelectPhotoActivity.class.getDeclaredMethod("start", Context.class, Boolean.class)
                        .getAnnotation(Log.class);
                startLogAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Log) annotation);
        } catch (Throwable throwable) {
            // rethrow lets checked throwables from the advice pass through without a throws
            // clause.
            throw rethrow(throwable);
        }
    }

    /**
     * The "type" extra carries isFace; onClick reads it back with getBoolean("type") to choose the
     * next screen.
     */
    static final void doStart(Context context,Boolean isFace,JoinPoint jp) {
        Intent intent = new Intent(context, SelectPhotoActivity.class);
        intent.putExtra("type",isFace);
        // A context that is not an Activity, such as the application context, can only start an
        // activity with FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_photo;
    }

    @Override
    protected void initView() {
        selectAuthUpRl=findViewById(R.id.select_auth_up_rl);
        selectAuthUpLl=findViewById(R.id.select_auth_up_ll);
        selectAuthUpPhone=findViewById(R.id.select_auth_up_phone);
        selectAuthUpTips=findViewById(R.id.select_auth_up_tips);
        selectPhotoListLl=findViewById(R.id.select_photo_list_ll);
        pictureRv=findViewById(R.id.picture_rv);
        selectPhotoCommit=findViewById(R.id.select_photo_commit);
        pictureAdapter = new PictureAdapter(getContext(),selectIndex);
        pictureRv.setAdapter(pictureAdapter);
        setOnClickListener(selectAuthUpLl,selectAuthUpPhone,selectPhotoCommit);
        // When a different row's check area is tapped, the previous row (if any) is redrawn to
        // clear its mark, then the new row is recorded and redrawn. Example: with selectIndex 2,
        // tapping 4 refreshes rows 2 and 4 and sets selectIndex to 4; tapping 4 again does
        // nothing.
        pictureAdapter.setOnChildClickListener(R.id.fl_pictrue_check, (adapter, itemView, position) -> {
            if (position!=selectIndex){
                if(selectIndex!=-1){
                    pictureAdapter.notifyItemChanged(selectIndex);
                }
                pictureAdapter.setIndex(position);
                pictureAdapter.notifyItemChanged(position);
                selectIndex=position;

            }
        });
        pictureAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // Row 0 holds the placeholder bean added in getUserPhoto, so tapping it opens the
            // picker instead of selecting a photo.
            if (position==0){
                selectPhoto();
            }
        });
    }

    @Override
    protected void initData() {
        // The first load of the list, which also adds the placeholder row.
        getUserPhoto();
    }

    @Override
    public void onClick(View v) {
        if (v==selectAuthUpLl||v==selectAuthUpPhone){
            selectPhoto();
        }else if(v==selectPhotoCommit){
            if (selectIndex==-1){
                toast("请先选择个人照片");
                return;
            }
            // For the face flow, the chosen photo's full URL is stored in ConstantUtils for
            // FaceActivity to read.
            if (getBoolean("type")){
                ConstantUtils.mImgPath=mImgPath;
                // startsWith("http") also matches https URLs, which are kept as they are; any
                // other path is treated as relative, so "/a.jpg" becomes BaseConfig.Base_Url +
                // "/a.jpg".
                if (pictureAdapter.getItem(selectIndex).getFile_path_image().startsWith("http")){
                    ConstantUtils.mFullImgPath=pictureAdapter.getItem(selectIndex).getFile_path_image();
                }else {
                    ConstantUtils.mFullImgPath=BaseConfig.Base_Url+pictureAdapter.getItem(selectIndex).getFile_path_image();
                }

                startActivity(FaceActivity.class);
                // finish removes this screen, so pressing back from the next screen does not come
                // back here.
                finish();
            }else {
                startActivity(CertificationCompleteActivity.class);
                finish();
            }
        }
    }

    /**
     * 选择相册相机
     */
    private void selectPhoto(){
        PictureTipsDialog photoTipsDialog = new PictureTipsDialog(this, R.style.home_vip_dialog);
        photoTipsDialog.show();
        photoTipsDialog.setPictureTipsListener(new PictureTipsDialog.PictureTipsListener() {
            @Override
            public void photo() {
                // Both storage permissions must already be granted. If they are not, an
                // explanation dialog stays open while the system request runs, and both dialogs
                // are dismissed once the permissions are granted.
                if (!XXPermissions.isGranted(SelectPhotoActivity.this,Manifest.permission.READ_EXTERNAL_STORAGE)||
                        !XXPermissions.isGranted(SelectPhotoActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    PermissionTipsDialog permissionTipsDialog = new PermissionTipsDialog(SelectPhotoActivity.this, R.style.home_vip_dialog);
                    permissionTipsDialog.show();
                    permissionTipsDialog.setTitleTips("相册权限说明");
                    permissionTipsDialog.setInfo("相册：允许附近相遇访问相册来选取图片来上传修改您的头像");
                    XXPermissions.with(SelectPhotoActivity.this)
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    ImageSelectActivity.start(getActivity(), new ImageSelectActivity.OnPhotoSelectListener() {
                                        @Override
                                        public void onSelected(List<String> data) {
                                            // Only the first returned path is used.
                                            cropImageFile(new File(data.get(0)));
                                        }
                                    });
                                    photoTipsDialog.dismiss();
                                    permissionTipsDialog.dismiss();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    permissionTipsDialog.dismiss();
                                    toast("你拒绝了权限，无法访问相册");
                                }
                            });
                }else {
                    ImageSelectActivity.start(getActivity(), new ImageSelectActivity.OnPhotoSelectListener() {
                        @Override
                        public void onSelected(List<String> data) {
                            cropImageFile(new File(data.get(0)));
                        }
                    });
                    photoTipsDialog.dismiss();
                }

            }

            @Override
            public void camera() {
                // The camera branch is gated on the same two storage permissions as the gallery.
                if (!XXPermissions.isGranted(SelectPhotoActivity.this,Manifest.permission.READ_EXTERNAL_STORAGE)||
                        !XXPermissions.isGranted(SelectPhotoActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    PermissionTipsDialog permissionTipsDialog = new PermissionTipsDialog(SelectPhotoActivity.this, R.style.home_vip_dialog);
                    permissionTipsDialog.show();
                    permissionTipsDialog.setTitleTips("相机权限说明");
                    permissionTipsDialog.setInfo("相机：允许附近相遇使用相机功能拍摄照片\n" +
                            "相册存储读取权限：允许附近相遇上传您使用相机拍摄的照片到您的相册");
                    XXPermissions.with(SelectPhotoActivity.this)
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    CameraActivity.start(getActivity(), new CameraActivity.OnCameraListener() {
                                        @Override
                                        public void onSelected(File file) {
                                            // The captured file goes through the same compression
                                            // and upload path as a gallery pick.
                                            cropImageFile(file);
                                        }

                                        @Override
                                        public void onError(String data) {
                                            toast(data);
                                        }
                                    });
                                    photoTipsDialog.dismiss();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    toast("你拒绝了权限，无法使用相机");
                                }
                            });

                }else {
                    CameraActivity.start(getActivity(), new CameraActivity.OnCameraListener() {
                        @Override
                        public void onSelected(File file) {
                            cropImageFile(file);
                        }

                        @Override
                        public void onError(String data) {
                            toast(data);
                        }
                    });
                    photoTipsDialog.dismiss();
                }
            }
        });

    }

     /**
     * 对图片进行压缩
     */
    private void cropImageFile(File sourceFile) {
        // The file is decoded, downsampled to fit within 1080x1920, and saved to the album as a
        // JPEG. The saved file, not the source, is what gets uploaded.
        Bitmap bitmap=ImageUtils.getBitmap(sourceFile);
        bitmap=ImageUtils.compressBySampleSize(bitmap,1080,1920);
        sourceFile=ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG);
        updateImage(sourceFile);

    }


    private void updateImage(File file) {
        // Uploads the file with event "personimg"; on success the returned URL is passed to
        // setUserPhoto.
        EasyHttp.post(this)
                .api(new UpdateImageApi()
                        .setImage(file)
                        .setEvent("personimg")
                )
                .request(new HttpCallback<HttpData<UpdateImageApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UpdateImageApi.Bean> result) {
                        setUserPhoto(result.getData().getUrl());
                    }
                });
    }

    /**
     * Registers the uploaded URL as a personal photo with personal_photos "0" and security "1"; on
     * success the list is rebuilt.
     */
    private void setUserPhoto(String photo){
        PostRequest post = EasyHttp.post(this);
        UserVideoImgSetApi userVideoImgSetApi = new UserVideoImgSetApi()
                .setFile_path(photo)
                .setFile_type()
                .setPersonal_photos("0")
                .setSecurity("1");
        post.api(userVideoImgSetApi);
        post.request(new HttpCallback<HttpData<UserVideoImgGetApi.Bean>>(this) {
            @Override
            public void onSucceed(HttpData<UserVideoImgGetApi.Bean> result) {
                // getUserPhoto appends to the adapter, so it is emptied first to avoid showing the
                // same rows twice.
                pictureAdapter.clearData();
                getUserPhoto();
            }
        });
    }

    private void getUserPhoto(){
        // Positions change after a reload, so any earlier selection is dropped before the request
        // goes out.
        selectIndex=-1;
        pictureAdapter.setIndex(-1);
        // Requests the personal photos of the stored user id, using the same personal_photos value
        // "0" that setUserPhoto registers with.
        EasyHttp.post(this)
                .api(new UserVideoImgGetApi()
                        .setPersonal_photos("0")
                        .setBe_user_id(""+ SpConfigUtils.getUserId())
                        .setFile_type()
                        .setSecurity()
                        .setList_rows()
                        .setPage()
                )
                .request(new HttpCallback<HttpData<List<UserVideoImgGetApi.Bean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<UserVideoImgGetApi.Bean>> result) {
                        // A placeholder with file path "0" is added first so it takes position 0;
                        // the server's photos follow from position 1.
                        UserVideoImgGetApi.Bean bean = new UserVideoImgGetApi.Bean();
                        bean.setFile_path_image("0");
                        pictureAdapter.addItem(bean);
                        // A null result leaves only the placeholder row in the list.
                        if (result!=null){
                            pictureAdapter.addData(result.getData());
                        }

                    }
                });
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter T is erased at runtime, so the original Throwable,
        // checked or not, is thrown unchanged. The RuntimeException return type only lets callers
        // write "throw rethrow(t)".
        throw (T) thrown;
    }
}
