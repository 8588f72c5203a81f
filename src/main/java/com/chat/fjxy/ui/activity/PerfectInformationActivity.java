/*
 * Collects a user's profile (avatar, gender, nickname, birthday, optional invite code), submits it
 * with a best-effort location, and then opens HomeActivity. initView binds the views; initData
 * sets defaults (male, the matching default avatar, a 2002-1-1 birthday and its age), may start a
 * one-shot AMap location fix, and fetches a random nickname. mAvatarUrl, mGender, mAge, mCity and
 * the coordinates are shared state: click handlers, the avatar upload and the location callbacks
 * overwrite them, and setPerfectInfo sends whatever they hold when the user submits. A submit that
 * fails with Unauthorized is retried a bounded number of times; a successful one stores the
 * nickname, avatar and gender through SpConfigUtils.
 */
package com.chat.fjxy.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.IReGeoLocationCallback;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chat.fjxy.R;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.BaseDialog;
import com.chat.fjxy.http.api.RandomNameIconApi;
import com.chat.fjxy.http.api.UpdateImageApi;
import com.chat.fjxy.http.api.UserInfoUpdateApi;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.other.ConstantUtils;
import com.chat.fjxy.other.LocationUtils;
import com.chat.fjxy.other.OtherUtil;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.dialog.DateDialog;
import com.chat.fjxy.ui.dialog.PermissionTipsDialog;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.FileContentResolver;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.widget.view.ClearEditText;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.List;

/**
 * describe :完善信息
 */
public class PerfectInformationActivity extends AppActivity implements LocationUtils.OnLocationChangeListener {

    private RelativeLayout rlPerfectInfoFace;
    private AppCompatImageView ivPerfectInfoFace;
    private AppCompatImageView ivPerfectInfoMen;
    private AppCompatImageView ivPerfectInfoWomen;
    private ClearEditText etPerfectInfoNickname;
    private AppCompatTextView etPerfectInfoBirthday;
    private ClearEditText etPerfectInfoCode;
    private AppCompatButton btnPerfectInfoCommit;

    /**
     * Holds either a full default-avatar URL or, after an upload, the value the server returns
     * from getUrl; setPerfectInfo sends it as the avatar.
     */
    private String mAvatarUrl = "";
    /**
     * Stays 全国 unless a location or reverse-geocode callback replaces it, so a user without a fix
     * still submits a city.
     */
    private String mCity = "全国";
    private String type;
    /**
     * -1 means no gender chosen, which setPerfectInfo rejects; the click handlers use 0 for the
     * men icon and 1 for the women icon.
     */
    private int mGender = -1;
    /**
     * Kept as a decimal string because it is sent as-is and parsed with Integer.parseInt for the
     * under-18 check.
     */
    private String mAge = "18";
    /**
     * Both coordinates stay 0.0 when no fix succeeds, and are then submitted as "0.0".
     */
    private double mLatitude = 0.0;
    private double mLongitude = 0.0;
    private String oaid = "";
    /**
     * Filled only when permission request code 1 is granted; setPerfectInfo runs this stored value
     * through MD5 once more before sending it.
     */
    private String imei = "";

    /**
     * Stays null until a location client is built in initData; the listener below reads it, so it
     * only runs after that setup.
     */
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // When the option does not request an address, the city comes from a separate
            // reverse-geocode request whose callback sets mCity. Otherwise the city is read from
            // the fix itself, but only when the error code is 0. Coordinates are also copied only
            // on error code 0, so a failed fix leaves the previous values, 0.0 at first.
            if (!mLocationOption.isNeedAddress()) {
                mLocationClient.getReGeoLocation(amapLocation);
            } else if (amapLocation.getErrorCode() == 0) {
                mCity = amapLocation.getCity();
            }
            if (amapLocation.getErrorCode() == 0) {
                mLatitude = amapLocation.getLatitude();
                mLongitude = amapLocation.getLongitude();
            }
            Log.e("dingweixinxi", new Gson().toJson(amapLocation));
        }
    };

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because Android refuses to
     * start an activity from a non-activity context without it. The type extra is read back in
     * initView.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, PerfectInformationActivity.class);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfect_information;
    }

    @Override
    protected void initView() {
        type = getString("type");
        rlPerfectInfoFace = (RelativeLayout) findViewById(R.id.rl_perfect_info_face);
        ivPerfectInfoFace = (AppCompatImageView) findViewById(R.id.iv_perfect_info_face);
        ivPerfectInfoMen = (AppCompatImageView) findViewById(R.id.iv_perfect_info_men);
        ivPerfectInfoWomen = (AppCompatImageView) findViewById(R.id.iv_perfect_info_women);
        etPerfectInfoNickname = (ClearEditText) findViewById(R.id.et_perfect_info_nickname);
        etPerfectInfoBirthday = (AppCompatTextView) findViewById(R.id.et_perfect_info_birthday);
        etPerfectInfoCode = (ClearEditText) findViewById(R.id.et_perfect_info_code);
        btnPerfectInfoCommit = (AppCompatButton) findViewById(R.id.btn_perfect_info_commit);
        // The initial text matches the date initData uses to compute mAge, so the shown birthday
        // and the age agree until the user picks another date.
        etPerfectInfoBirthday.setText("2002-1-1");
        setOnClickListener(rlPerfectInfoFace, ivPerfectInfoMen, ivPerfectInfoWomen, etPerfectInfoBirthday, btnPerfectInfoCommit);
    }

    @Override
    protected void initData() {
        // Stores empty strings for the first-open and recommend flags before anything else on this
        // screen runs.
        SpConfigUtils.setIsFirstOpen("");
        SpConfigUtils.setIsRecommend("");
        // Preselects the men icon and the matching default avatar, so mGender is 0 rather than -1
        // from the start.
        ivPerfectInfoMen.setSelected(true);
        ivPerfectInfoWomen.setSelected(false);
        mGender = 0;
        GlideApp.with(getActivity())
                .load("https://cdn.example//uploads/defaultavatar/header_avatar_0.png")
                .transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(ivPerfectInfoFace);
        mAvatarUrl = "https://cdn.example//uploads/defaultavatar/header_avatar_0.png";
        // Calendar months are 0-based, so 01 - 1 selects January. The leading zeros make these
        // octal literals, which are fine for 1, but 08 or 09 would not compile.
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR, 2002);
        instance.set(Calendar.MONTH, 01 - 1);
        instance.set(Calendar.DAY_OF_MONTH, 01);
        // Derives the starting age from the same 2002-01-01 date shown in the birthday field;
        // setPerfectInfo later requires it to be at least 18.
        mAge = ConstantUtils.BirthdayToAge(instance) + "";
        // The privacy flags are set before either of the client constructions below runs.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        // Location is only tried when OtherUtil.afterTime() is true. Otherwise mCity stays 全国 and
        // the coordinates stay 0.0.
        if (OtherUtil.afterTime()) {
            if (XXPermissions.isGranted(this, Permission.ACCESS_COARSE_LOCATION) &&
                    XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
                try {
                    // The client constructor declares a checked exception, so setup sits in a try
                    // block. Any failure is rethrown unchecked and will stop the activity.
                    mLocationClient = new AMapLocationClient(getApplicationContext());
                    //设置定位回调监听
                    mLocationClient.setLocationListener(mLocationListener);
                    mLocationClient.setReGeoLocationCallback(new IReGeoLocationCallback() {
                        @Override
                        public void onReGeoLocation(AMapLocation aMapLocation) {
                            mCity = aMapLocation.getCity();
                        }
                    });
                    mLocationOption = new AMapLocationClientOption();
                    // A once-only option gives a single fix. stopLocation before startLocation
                    // ensures any earlier request is stopped before the new one begins.
                    mLocationOption.setOnceLocation(true);
                    if (null != mLocationClient) {
                        mLocationClient.setLocationOption(mLocationOption);
                        mLocationClient.stopLocation();
                        mLocationClient.startLocation();
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } else {
                // Runs the same client setup as the granted branch, but only after the user grants
                // the request. A denial shows a toast, and the default city and zero coordinates
                // are kept.
                XXPermissions.with(this)
                        .permission(Permission.ACCESS_FINE_LOCATION)
                        .permission(Permission.ACCESS_COARSE_LOCATION)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                try {
                                    mLocationClient = new AMapLocationClient(getApplicationContext());
                                    //设置定位回调监听
                                    mLocationClient.setLocationListener(mLocationListener);
                                    mLocationClient.setReGeoLocationCallback(new IReGeoLocationCallback() {
                                        @Override
                                        public void onReGeoLocation(AMapLocation aMapLocation) {
                                            mCity = aMapLocation.getCity();
                                        }
                                    });
                                    mLocationOption = new AMapLocationClientOption();
                                    mLocationOption.setOnceLocation(true);
                                    if (null != mLocationClient) {
                                        mLocationClient.setLocationOption(mLocationOption);
                                        mLocationClient.stopLocation();
                                        mLocationClient.startLocation();
                                    }
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                toast("你拒绝了权限，无法使用定位权限");
                            }
                        });
            }
        }

        // Runs whether or not location was started. The nickname request does not wait for a
        // location fix.
        loadNameIcon();
    }

    private void loadNameIcon() {
        // Fills the nickname field with a server-suggested name when the response has data. A
        // failure is ignored, leaving the field for the user to type, and setPerfectInfo rejects
        // an empty name.
        EasyHttp.post(this)
                .api(new RandomNameIconApi())
                .request(new OnHttpListener<HttpData<RandomNameIconApi.Bean>>() {

                    @Override
                    public void onSucceed(HttpData<RandomNameIconApi.Bean> result) {
                        if (result.getData() != null) {
                            etPerfectInfoNickname.setText(result.getData().getNickname());
                        }

                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            for (int i = 0; i < permissions.length; i++) {
                int grantResult = grantResults[i];
            }
        } else if (requestCode == 1) {
            // Each result is handled separately: every granted entry recomputes the same imei
            // hash, and every denied entry shows a toast.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    imei = EncryptUtils.encryptMD5ToString(PhoneUtils.getIMEI());
                } else {
                    toast("拒绝权限");
                }
            }
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == rlPerfectInfoFace) {  //选择头像
            // Both storage permissions must already be granted to open the picker directly.
            // Otherwise a tips dialog explains the album access first, and the picker opens only
            // after the user grants the request.
            if (XXPermissions.isGranted(this, Permission.READ_EXTERNAL_STORAGE) && XXPermissions.isGranted(this, Permission.WRITE_EXTERNAL_STORAGE)) {
                // 打开图片选择
                ImageSelectActivity.start(this, data -> onImagesSelected(data));
            } else {
                PermissionTipsDialog tipsDialog = new PermissionTipsDialog(this, R.style.home_vip_dialog);
                tipsDialog.show();
                tipsDialog.setTitleTips("相册权限说明");
                tipsDialog.setInfo("相册：允许附近相遇访问相册来选取图片来上传修改您的头像");
                XXPermissions.with(this)
                        .permission(Permission.READ_EXTERNAL_STORAGE)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // Uploads the first picked file uncropped, with delete set to
                                // false, so the user's own image file is never removed.
                                ImageSelectActivity.start(PerfectInformationActivity.this, data -> {
                                    File file = new File(data.get(0));
                                    updateCropImage(file, false);
                                });
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                toast("你拒绝了权限，无法访问相册");
                            }
                        });
            }


        } else if (view == ivPerfectInfoMen) {  //男
            // Choosing a gender also resets the avatar to that gender's default URL. This replaces
            // any avatar uploaded earlier.
            ivPerfectInfoMen.setSelected(true);
            ivPerfectInfoWomen.setSelected(false);
            mGender = 0;
            GlideApp.with(getActivity())
                    .load("https://cdn.example//uploads/defaultavatar/header_avatar_0.png")
                    .transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(ivPerfectInfoFace);
            mAvatarUrl = "https://cdn.example//uploads/defaultavatar/header_avatar_0.png";
        } else if (view == ivPerfectInfoWomen) {//女
            ivPerfectInfoMen.setSelected(false);
            ivPerfectInfoWomen.setSelected(true);
            mGender = 1;
            GlideApp.with(getActivity())
                    .load("https://cdn.example//uploads/defaultavatar/header_avatar_1.png")
                    .transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(ivPerfectInfoFace);
            mAvatarUrl = "https://cdn.example//uploads/defaultavatar/header_avatar_1.png";
        } else if (view == etPerfectInfoBirthday) {//选择生日
            // The dialog always opens at 2002-01-01, not at the date currently shown in the field.
            new DateDialog.Builder(this)
                    .setTitle(getString(R.string.date_title))
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setDate("2002-01-01")
                    .setListener((dialog, year, month, day) -> onBirthdaySelected(dialog, year, month, day))
                    .show();
        } else if (view == btnPerfectInfoCommit) {//提交用户信息
            // 提交用户信息
            setPerfectInfo();
        }
    }

    /**
     * Only the first selected path is used. It is uploaded as-is, with no cropping.
     */
    private void onImagesSelected(List<String> data) {
        // 上传所选图片
        File file = new File(data.get(0));
        updateCropImage(file, false);
    }

    private void onBirthdaySelected(BaseDialog dialog, int year, int month, int day) {
        // Month is taken as 1-based: picking year 2005, month 3, day 9 shows "2005-3-9" and sets
        // Calendar.MONTH to 2 (March). The field text and mAge are updated together, so the
        // submitted birthday and age match.
        String date = year + "-" + month + "-" + day;
        etPerfectInfoBirthday.setText(date);
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR, year);
        instance.set(Calendar.MONTH, month - 1);
        instance.set(Calendar.DAY_OF_MONTH, day);
        mAge = ConstantUtils.BirthdayToAge(instance) + "";
    }


    /**
     * 裁剪图片文件
     */
    private void cropImageFile(File sourceFile) {
        // Asks for a 1:1 crop. On success the cropped file is uploaded with delete set to true, so
        // the temporary crop output is removed after the upload. On error the original source is
        // uploaded with delete set to false, so it is kept.
        ImageCropActivity.start(PerfectInformationActivity.this, sourceFile, 1, 1,
                new ImageCropActivity.OnCropListener() {

                    @Override
                    public void onSucceed(Uri uri, String path) {
                        File file;
                        // From Android Q on, the crop result is wrapped as a FileContentResolver
                        // built from the Uri. Older versions convert the Uri to a File and fall
                        // back to the raw Uri string if URI parsing fails.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // 通过 Uri 构建文件
                            file = new FileContentResolver(getActivity(), uri, path);
                        } else {
                            try {
                                file = new File(new URI(uri.toString()));
                            } catch (URISyntaxException e) {
                                // 如果这种写法不生效，可使用下面这种构造方法来创建文件
                                e.printStackTrace();
                                file = new File(uri.toString());
                            }
                        }
                        updateCropImage(file, true);
                    }

                    @Override
                    public void onError(String message) {
                        updateCropImage(sourceFile, false);
                    }
                });
    }

    /**
     * 上传头像
     */
    final void updateCropImage(File file, boolean delete) {
        // Uploads the file with event "header". On success mAvatarUrl keeps the returned url for
        // submission, while the preview loads getFullurl. The file is deleted only when delete is
        // true and the upload succeeded.
        EasyHttp.post(this)
                .api(new UpdateImageApi()
                        .setImage(file)
                        .setEvent("header")
                )
                .request(new HttpCallback<HttpData<UpdateImageApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UpdateImageApi.Bean> data) {
                        // 上传成功
                        mAvatarUrl = data.getData().getUrl(); // 服务器返回的图片 URL
                        // 加载头像
                        GlideApp.with(getActivity())
                                .load(data.getData().getFullurl())
                                .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                                .into(ivPerfectInfoFace);
                        // 删除缓存文件
                        if (delete) {
                            file.delete();
                        }
                    }
                });
    }

    //设置信息并提交
    private void setPerfectInfo() {
        // Checks run in this order: nickname, birthday text, gender, then age. The first failing
        // check shows a toast and returns before any request or loading dialog starts.
        String name = etPerfectInfoNickname.getText().toString();
        if (name.isEmpty()) {
            toast(getString(R.string.perfect_information_name_hint));
            return;
        }
        if (etPerfectInfoBirthday.getText().toString().isEmpty()) {
            toast(getString(R.string.perfect_information_birthday_hint));
            return;
        }
        if (mGender == -1) {
            toast(getString(R.string.perfect_information_sex_hint));
            return;
        }
        // mAge always comes from ConstantUtils.BirthdayToAge plus "", so it parses as an integer.
        // A computed age of 17 or less blocks submission.
        if (Integer.parseInt(mAge) < 18) {
            toast("未成年人不得注册");
            return;
        }
        showDialog();
        // Sends the current shared state: a city and coordinates that may still be defaults, the
        // invite code text (possibly empty), and BaseConfig.OAID rather than the oaid field.
        EasyHttp.post(this)
                .api(new UserInfoUpdateApi()
                        .setNickname(etPerfectInfoNickname.getText().toString())
                        .setGender(mGender + "")
                        .setChannel("xy-vivo")
                        .setBirthday(etPerfectInfoBirthday.getText().toString())
                        .setAvatar(mAvatarUrl)
                        .setCity(mCity)
                        .setOaid(BaseConfig.OAID)
                        .setInvite_unid(etPerfectInfoCode.getText().toString())
                        .setImei(EncryptUtils.encryptMD5ToString(imei))
                        .setLng(mLongitude + "")
                        .setLat(mLatitude + "")
                        .setAge(mAge)
                )
                .request(new HttpCallback<HttpData<UserInfoUpdateApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UserInfoUpdateApi.Bean> data) {
                        hideDialog();
                        // Resets the retry counter so a later submission starts again at 1.
                        retryCount = 1;
                        SpConfigUtils.setNickName(data.getData().getNickname());
                        // A returned avatar starting with "http" is stored unchanged. A relative
                        // one such as "/uploads/a.png" is stored as BaseConfig.Base_Url followed
                        // by "/uploads/a.png".
                        if (data.getData().getAvatar().startsWith("http")) {
                            SpConfigUtils.setAvatar(data.getData().getAvatar());//完整链接
                        } else {
                            SpConfigUtils.setAvatar(BaseConfig.Base_Url + data.getData().getAvatar());//非完整链接，补上域名
                        }
                        SpConfigUtils.setGender(data.getData().getGender());
                        HomeActivity.start(getContext());
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Only an Unauthorized failure is retried, by calling setPerfectInfo
                        // again, which re-runs validation and showDialog. With retryCount starting
                        // at 1, the fifth Unauthorized failure in a row ends the retries with a
                        // toast, so there are five submissions in total.
                        if ("Unauthorized".equals(e.getMessage())) {
                            if (retryCount == 5) {
                                hideDialog();
                                retryCount = 1;
                                toast("信息提交失败,请稍后再试");
                            } else {
                                retryCount++;
                                setPerfectInfo();
                            }
                        } else {
                            hideDialog();
                            // Other failures close the dialog and fall back to the base callback's
                            // error handling.
                            super.onFail(e);
                        }
                    }
                });
    }

    private void getLocation() {
        try {
            // Registers this activity with LocationUtils using two 5000 values. An exception is
            // only printed, so location stays at its defaults.
            LocationUtils.register(5000L, 5000L, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The LocationUtils position arrives through getLastKnownLocation below, so this callback and
     * onStatusChanged leave the state unchanged.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void getLastKnownLocation(Location location) {
        // Overwrites the coordinates and city from the LocationUtils result. It unregisters only
        // while coarse location is granted, so one result is enough.
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        mCity = LocationUtils.getLocality(mLatitude, mLongitude);
        Log.e("获取位置==", mLatitude + "==" + mLongitude + "==" + mCity);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationUtils.unregister();
        }
    }

    @Override
    protected void onDestroy() {
        // LocationUtils listener removal only happens while coarse location is still granted.
        super.onDestroy();
        // mLocationClient is still null if afterTime() was false or location permission was never
        // granted, hence the null check before releasing it.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationUtils.unregister();
        }
    }

    /**
     * Counts submission attempts for the Unauthorized retry in setPerfectInfo. It starts at 1 and
     * is reset to 1 on success or when retries give up.
     */
    int retryCount = 1;
}
