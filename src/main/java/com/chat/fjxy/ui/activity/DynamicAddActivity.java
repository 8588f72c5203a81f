/*
 * Lets the user compose a post from text plus either one video or up to nine images, then uploads
 * any attached media and submits the post. The adapter's list holds the chosen file paths plus an
 * "add" placeholder tile, and the click handlers, pickers and long-press deletion all keep that
 * placeholder in step with the media count. When the user taps the right title-bar button, each
 * attached file is uploaded first. Only after every upload succeeds is the post request sent with
 * the joined URLs, the location fields and the visibility flag. Location is requested once during
 * initData, and the first fix reported through getLastKnownLocation fills the coordinates and
 * city.
 */
package com.chat.fjxy.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.aop.Permissions;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.BaseActivity;
import com.chat.fjxy.http.api.DynamicAddApi;
import com.chat.fjxy.http.api.UpdateImageApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.LocationUtils;
import com.chat.fjxy.ui.adapter.ImageAddAdapter;
import com.chat.fjxy.ui.dialog.MenuDialog;
import com.chat.fjxy.ui.dialog.MessageDialog;
import com.chat.fjxy.ui.dialog.PermissionTipsDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.RegexEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DynamicAddActivity extends AppActivity implements LocationUtils.OnLocationChangeListener{

    private com.hjq.widget.view.RegexEditText etDynamicAddConent;
    private androidx.appcompat.widget.AppCompatTextView tvDynamicAddNum;
    private RecyclerView rlDynamicDetailsAddList;
    private com.hjq.widget.layout.SettingBar sbDynamicAddLocation;
    private com.hjq.widget.layout.SettingBar sbDynamicAddOpen;
    private RadioButton rbDynamicAddOpen;
    private com.hjq.widget.layout.SettingBar sbDynamicAddPrivacy;
    private RadioButton rbDynamicAddPrivacy;
    private double mLatitude;
    private double mLongitude;
    /**
     * Default city text shown and sent when no location fix arrives; the privacy option also shows
     * it in the location bar.
     */
    private String mCity="保密";
    /**
     * Visibility sent as openswitch: onClick sets 1 for the open option and 0 for the privacy
     * option.
     */
    private int type=1;
    private int textNum=200;
    /**
     * Built by updateCropImage from the uploaded URLs; it must be empty before uploads start
     * because URLs are appended to it.
     */
    private String imageUrl="";
    private String mVideoUrl="";
    /**
     * Either "bbs" for text or images, or "video" once a video is picked; it is sent as the post
     * type and decides whether an upload response's screenshot URL is kept.
     */
    private String mDynamicType="bbs";
    private String screenshotImgUrl="";
    /**
     * One slot per file being uploaded, filled by position as responses arrive; a remaining null
     * means an upload is still pending.
     */
    private List<String> mImagePath;
    private ImageAddAdapter imageAddAdapter;
    private VideoSelectActivity.VideoBean mVideoData;
    public DynamicAddActivity() {
        super();
        // With no fix, these zeros are sent as the strings "0.0".
        mLatitude=0;
        mLongitude=0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_add;
    }

    @Override
    protected void initView() {
        etDynamicAddConent = (RegexEditText) findViewById(R.id.et_dynamic_add_conent);
        tvDynamicAddNum = (AppCompatTextView) findViewById(R.id.tv_dynamic_add_num);
        rlDynamicDetailsAddList = (RecyclerView) findViewById(R.id.rl_dynamic_details_add_list);
        sbDynamicAddLocation = (SettingBar) findViewById(R.id.sb_dynamic_add_location);
        sbDynamicAddOpen = (SettingBar) findViewById(R.id.sb_dynamic_add_open);
        rbDynamicAddOpen = (RadioButton) findViewById(R.id.rb_dynamic_add_open);
        sbDynamicAddPrivacy = (SettingBar) findViewById(R.id.sb_dynamic_add_privacy);
        rbDynamicAddPrivacy = (RadioButton) findViewById(R.id.rb_dynamic_add_privacy);
        // Both the setting bars and their radio buttons route to onClick, so tapping either part
        // of a row selects that option.
        setOnClickListener(sbDynamicAddOpen, rbDynamicAddOpen,sbDynamicAddPrivacy,rbDynamicAddPrivacy);
        imageAddAdapter=new ImageAddAdapter(this);
        imageAddAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
           // A tap on the placeholder tile removes it before a picker opens. A count of 1 means
           // nothing but the placeholder is attached, so the user may pick a video or images.
           // Otherwise images are already attached and only more images can be added.
           if (imageAddAdapter.getItem(position).equals("add")){
                if (imageAddAdapter.getItemCount()==1){
                    List<String>list=new ArrayList<>();
                    list.add("视频");
                    list.add("图片");
                    new MenuDialog.Builder(this)
                            .setCancel(getString(R.string.common_cancel))
                            .setList(list)
                            .setListener((dialog, position1, string) -> {
                                // The placeholder is removed before either picker opens; each
                                // picker's callbacks add it back, on cancel or when there is room
                                // left.
                                imageAddAdapter.removeItem("add");
                                if (position1==0){
                                 selectVideo();
                                }else {
                                    selectImg();
                                }
                            }).show();
                }else {
                    imageAddAdapter.removeItem("add");
                    selectImg();
                }
            }else {
                // A non-empty mVideoUrl means the only non-placeholder tile is the video, so any
                // tap on it plays that file.
                if (!mVideoUrl.equals("")){
                    new VideoPlayActivity.Builder()
                            .setVideoSource(new File(mVideoUrl))// 视频播放地址
                            // 竖屏播放
                            .setActivityOrientation(1)
                            // 启动播放页面
                            .start(getActivity());
                }else {
                    // The preview gets only real image paths, so the placeholder must be stripped
                    // from a copy of the adapter data.
                    List<String>list=new ArrayList<>();
                    list.addAll(imageAddAdapter.getData());
                    list.remove("add");
                    ImagePreviewActivity.start(getContext(),list,position);
                }
            }
        });
        imageAddAdapter.setOnItemLongClickListener((recyclerView, itemView, position) -> {
            if (imageAddAdapter.getItem(position).equals("add")){
                   // Returning false leaves a long press on the placeholder unconsumed, so it does
                   // not open a delete dialog.
                   return false;
            }else {
                if (!mVideoUrl.equals("")){
                    new MessageDialog.Builder(this).setTitle("提示").setMessage("确定要删除这条视频吗？").setListener(dialog -> {
                        // Deleting the video resets the post to the "bbs" type and leaves only the
                        // placeholder, which again allows choosing video or images.
                        mDynamicType="bbs";
                        mVideoUrl="";
                        imageAddAdapter.clearData();
                        imageAddAdapter.addItem("add");

                    }).show();
                }else {
                    new MessageDialog.Builder(this).setTitle("提示").setMessage("确定要删除张图片吗？").setListener(dialog -> {
                        imageAddAdapter.removeItem(position);
                        // At nine images the placeholder is absent, so removing one must restore
                        // it so the user can add another.
                        if (!imageAddAdapter.getData().contains("add")){
                            imageAddAdapter.addItem("add");
                        }
                    }).show();
                }
                return true;
            }
        });

        rlDynamicDetailsAddList.setAdapter(imageAddAdapter);
    }

    @Override
    protected void initData() {
        // The placeholder goes in before any media, so the adapter starts with a count of 1, which
        // the item-click handler reads as "nothing attached".
        imageAddAdapter.addItem("add");
        //判断是否有定位权限
        if (XXPermissions.isGranted(this,Permission.ACCESS_FINE_LOCATION) && XXPermissions.isGranted(this,Permission.ACCESS_COARSE_LOCATION)){
            getLocation();
        }else {
            // The explanation dialog is shown alongside the system permission request; the request
            // itself does not depend on the dialog.
            PermissionTipsDialog permissionTipsDialog=new PermissionTipsDialog(DynamicAddActivity.this,R.style.home_vip_dialog);
            permissionTipsDialog.show();
            permissionTipsDialog.setTitleTips("位置权限说明");
            permissionTipsDialog.setInfo("位置：允许附近相遇访问您的位置信息，方便发布动态时携带您的位置信息，把您的动态退降费您的同城好友。拒绝将无法推荐");
            //申请定位权限
            XXPermissions.with(this)
                    .permission(Permission.ACCESS_FINE_LOCATION)
                    .permission(Permission.ACCESS_COARSE_LOCATION)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            getLocation();
                        }
                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            toast("你拒绝了权限，无法访问位置信息");
                        }
                    });
        }
    }

    @Override
    public void onRightClick(View view) {
        // Cleared on every submit because updateCropImage appends URLs to it; without this, a
        // second tap after a failed post would carry the earlier URLs into the new post.
        imageUrl="";
        List<String>list=new ArrayList<>();
        list.addAll(imageAddAdapter.getData());
        // A copy without the placeholder holds only real file paths, including the single video
        // path when a video is attached.
        list.remove("add");
        if (list.isEmpty()){
            // With nothing attached the post is sent straight away with an empty image string.
            addDynamic();
        }else {
           updateCropImage(list);
        }
    }

    @Override
    public void onClick(View view) {
        if (view==sbDynamicAddOpen||view==rbDynamicAddOpen){
            rbDynamicAddOpen.setChecked(true);
            rbDynamicAddPrivacy.setChecked(false);
            // Choosing the open option shows the resolved city again; the privacy option below
            // replaces it with the default text.
            sbDynamicAddLocation.setRightText(mCity);
            type=1;
        }else if (view==sbDynamicAddPrivacy||view==rbDynamicAddPrivacy){
            rbDynamicAddOpen.setChecked(false);
            rbDynamicAddPrivacy.setChecked(true);
            sbDynamicAddLocation.setRightText("保密");
            type=0;
        }
    }

    /**
     * 选择视频
     */
    private void selectVideo() {
        // Both storage permissions must already be granted to open the picker directly; otherwise
        // they are requested and the same picker flow runs in onGranted.
        if (XXPermissions.isGranted(this,Permission.READ_EXTERNAL_STORAGE) && XXPermissions.isGranted(this,Permission.WRITE_EXTERNAL_STORAGE)){
            VideoSelectActivity.start((BaseActivity) getContext(), new VideoSelectActivity.OnVideoSelectListener() {
                @Override
                public void onSelected(List<VideoSelectActivity.VideoBean> data) {
                    mDynamicType="video";
                    // Only the first returned video is used; its path goes into the adapter as the
                    // single media tile.
                    mVideoData=data.get(0);
                    mVideoUrl=data.get(0).getVideoPath();
                    imageAddAdapter.addItem(mVideoUrl);
                }

                @Override
                public void onCancel() {
                    mDynamicType="bbs";
                    // Cancelling restores the placeholder that the item-click handler removed
                    // before opening the picker.
                    imageAddAdapter.addItem("add");
                }
            });
        }else {
            PermissionTipsDialog permissionTipsDialog=new PermissionTipsDialog(DynamicAddActivity.this,R.style.home_vip_dialog);
            permissionTipsDialog.show();
            permissionTipsDialog.setTitleTips("存储授权提示");
            permissionTipsDialog.setInfo("权限说明：为了实现发布动态里面添加视频功能。需要访问存储相关权限。如果您拒绝开启，将无法使用上述功能。");
            //申请存储权限
            XXPermissions.with(this)
                    .permission(Permission.READ_EXTERNAL_STORAGE)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            VideoSelectActivity.start((BaseActivity) getContext(), new VideoSelectActivity.OnVideoSelectListener() {
                                @Override
                                public void onSelected(List<VideoSelectActivity.VideoBean> data) {
                                    mDynamicType="video";
                                    mVideoData=data.get(0);
                                    mVideoUrl=data.get(0).getVideoPath();
                                    imageAddAdapter.addItem(mVideoUrl);
                                }

                                @Override
                                public void onCancel() {
                                    mDynamicType="bbs";
                                    imageAddAdapter.addItem("add");
                                }
                            });
                        }
                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            toast("你拒绝了权限，无法访问视频");
                        }
                    });
        }
    }
    /**
     * 选择图片
     */
    private void selectImg() {

        if (XXPermissions.isGranted(this,Permission.READ_EXTERNAL_STORAGE) && XXPermissions.isGranted(this,Permission.WRITE_EXTERNAL_STORAGE)){
            // The placeholder has already been removed, so the item count equals the images
            // attached and the picker limit is what remains of nine. For example, 3 attached
            // images allow 6 more, and an empty list allows 9.
            ImageSelectActivity.start((BaseActivity) getContext(),9-imageAddAdapter.getItemCount(), new ImageSelectActivity.OnPhotoSelectListener() {
                @Override
                public void onSelected(List<String> data) {
                    mDynamicType="bbs";
                    imageAddAdapter.addData(data);
                    // The placeholder returns only while fewer than nine images are shown, so a
                    // full grid has no add tile.
                    if (imageAddAdapter.getItemCount()<9){
                        imageAddAdapter.addItem("add");
                    }
                }

                @Override
                public void onCancel() {
                    // Cancelling leaves the count unchanged, so the placeholder is restored under
                    // the same limit of nine.
                    if (imageAddAdapter.getItemCount()<9){
                        imageAddAdapter.addItem("add");
                    }
                }
            });
        }else {
            PermissionTipsDialog permissionTipsDialog=new PermissionTipsDialog(DynamicAddActivity.this,R.style.home_vip_dialog);
            permissionTipsDialog.show();
            permissionTipsDialog.setTitleTips("存储授权提示");
            permissionTipsDialog.setInfo("权限说明：为了实现发布动态里面添加图片功能。需要访问存储相关权限。如果您拒绝开启，将无法使用上述功能。");
            //申请存储权限
            XXPermissions.with(this)
                    .permission(Permission.READ_EXTERNAL_STORAGE)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Same picker flow as the granted branch above, run once permission is
                            // obtained.
                            ImageSelectActivity.start((BaseActivity) getContext(),9-imageAddAdapter.getItemCount(), new ImageSelectActivity.OnPhotoSelectListener() {
                                @Override
                                public void onSelected(List<String> data) {
                                    mDynamicType="bbs";
                                    imageAddAdapter.addData(data);
                                    if (imageAddAdapter.getItemCount()<9){
                                        imageAddAdapter.addItem("add");
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (imageAddAdapter.getItemCount()<9){
                                        imageAddAdapter.addItem("add");
                                    }
                                }
                            });
                        }
                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            toast("你拒绝了权限，无法访问视频");
                        }
                    });
        }

    }
    /**
     * 上传图片，全部上传完成后发布动态
     */
    private void updateCropImage(List<String> files) {
        // Pre-filling with nulls sizes the list to the file count, so each response can be written
        // into its own slot with set(index) whatever order the requests complete in.
        mImagePath=new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            mImagePath.add(null);
        }
        for (int i = 0; i < files.size(); i++) {
            final int index = i;
            // All uploads start together, one request per file, and each callback captures its own
            // index.
            EasyHttp.post(this)
                    .api(new UpdateImageApi()
                            .setImage(new File(files.get(i)))
                            .setEvent("bbs"))
                    .request(new HttpCallback<HttpData<UpdateImageApi.Bean>>(this) {

                        @Override
                        public void onSucceed(HttpData<UpdateImageApi.Bean> data) {

                            if (mDynamicType.equals("video")){
                                // For a video post the single uploaded file is the video, and the
                                // response also carries a screenshot URL that is sent with the
                                // post.
                                screenshotImgUrl=data.getData().getScreenshot_img_url();
                            }
                            mImagePath.set(index, data.getData().getUrl());
                            // Publishing waits until every file has returned a successful
                            // response. Each URL is kept at its file's position, so the last one
                            // to arrive triggers the post.
                            if (!mImagePath.contains(null)){
                                // One URL is used as is; several are each followed by ";". For
                                // example, two uploads give "u1;u2;".
                                if (mImagePath.size()==1){
                                    imageUrl=mImagePath.get(0);
                                }else {
                                    for (int i = 0; i < mImagePath.size(); i++) {
                                        imageUrl=imageUrl+mImagePath.get(i)+";";
                                    }
                                }

                                // Runs once, from whichever callback fills the last null slot.
                                addDynamic();
                            }
                        }

                    });
        }
    }
    /**
     * 发布动态
     */
    private void addDynamic() {
        // The content, the joined image URLs, the coordinates, the city, the visibility flag, the
        // screenshot URL and the type are all sent in one request; the numeric fields are
        // converted to strings by concatenation.
        EasyHttp.post(this)
                .api(new DynamicAddApi()
                        .setContent(etDynamicAddConent.getText().toString())
                        .setImages(imageUrl)
                        .setLatitude(""+mLatitude)
                        .setLongitude(""+mLongitude)
                        .setAddress(mCity)
                        .setOpenswitch(""+type)
                        .setScreenshot_img_url(screenshotImgUrl)
                        .setType(mDynamicType))
                .request(new HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // On success the server's message is shown and the page closes; nothing is
                        // closed or reset on other outcomes.
                        toast(data.getMessage());
                        finish();
                    }
                });
    }

    /**
     * Registers this activity for location callbacks. If both the GPS check and the
     * location-enabled check fail, it opens the location settings and returns without registering,
     * so no fix arrives and the defaults remain.
     */
    @Permissions({Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION})
    private void getLocation(){
        if (!LocationUtils.isGpsEnabled() && !LocationUtils.isLocationEnabled()) {
            LocationUtils.openGpsSettings();
            return;
        }
        LocationUtils.register(5000, 5000, this);
    }

    @Override
    public void onLocationChanged(Location result) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void getLastKnownLocation(Location location) {
        // The first fix sets the coordinates and resolves them to a city name, which is shown in
        // the location bar.
        mLatitude=location.getLatitude();
        mLongitude=location.getLongitude();
        mCity=LocationUtils.getLocality(mLatitude,mLongitude);
        sbDynamicAddLocation.setRightText(mCity);
        // The listener is unregistered after this fix, so the position is taken once per screen.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationUtils.unregister();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the location listener from outliving the activity when no fix
        // ever arrived.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationUtils.unregister();
        }
    }


}
