/*
 * Form screen for creating a local activity: the user picks a theme, a date plus a time slot, a
 * target tag and up to nine images, and the form is posted with the device coordinates. initData
 * starts location tracking, seeds the image grid with its add placeholder, and loads themes and
 * tags over HTTP into fields that the selection dialogs read later. On commit, images are uploaded
 * first and their URLs are joined into mActImage before addactivity posts; with no images it posts
 * at once. The picked values live as the right text of the three setting bars, and addactivity
 * reads them back from there.
 */
package com.chat.fjxy.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.chat.fjxy.R;
import com.chat.fjxy.aop.Permissions;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.BaseActivity;
import com.chat.fjxy.http.api.ActivityAddApi;
import com.chat.fjxy.http.api.ActivityThemeApi;
import com.chat.fjxy.http.api.GetTagsApi;
import com.chat.fjxy.http.api.UpdateImageApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.LocationUtils;
import com.chat.fjxy.ui.adapter.ImageAddAdapter;
import com.chat.fjxy.ui.dialog.DateDialog;
import com.chat.fjxy.ui.dialog.LabelListDialog;
import com.chat.fjxy.ui.dialog.MenuDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建同城活动
 */
public class ActivitiesAddActivity  extends AppActivity implements LocationUtils.OnLocationChangeListener {
    /**
     * Each row opens its picker and also holds the picked value as right text, which addactivity
     * reads when posting.
     */
    private SettingBar sbActivitiesAddTheme,sbActivitiesAddTime,sbActivitiesAddObject;
    private AppCompatButton btnActivitiesAddCommit;
    private RecyclerView rlActivitiesAddImg;
    /**
     * Holds image paths plus the literal item "add", a placeholder that shows as the add button
     * and is dropped whenever the real paths are needed.
     */
    private ImageAddAdapter imageAddAdapter;
    /**
     * Theme contents loaded by getActivityTheme; empty until that request succeeds.
     */
    private List<String> mListTheme;
    /**
     * Stay 0.0 until getLastKnownLocation delivers a fix, and are posted as 0.0 if none arrives.
     */
    private double mLatitude,mLongitude;
    /**
     * Date part chosen in the date dialog, e.g. "5月3日", kept until a time slot is appended to it.
     */
    private String mTimeData = "";
    /**
     * Null until getTags succeeds; handed as is to the tag dialog.
     */
    private List<GetTagsApi.Bean>allTagsBean;
    /**
     * One slot per uploaded image, in file order; a null slot means that upload has not succeeded
     * yet.
     */
    private List<String> mImagePath;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_activities_add;
    }
    /**
     * Image URLs, each preceded by ";", built after all uploads succeed. It is reset to empty on
     * every commit so a second commit does not append to the first.
     */
    private String mActImage = "";
    @Override
    protected void initView() {
        sbActivitiesAddTheme = findViewById(R.id.sb_activities_add_theme);
        sbActivitiesAddTime = findViewById(R.id.sb_activities_add_time);
        sbActivitiesAddObject = findViewById(R.id.sb_activities_add_object);
        btnActivitiesAddCommit = findViewById(R.id.btn_activities_add_commit);
        rlActivitiesAddImg = findViewById(R.id.rl_activities_add_img);
        imageAddAdapter = new ImageAddAdapter(this);
        imageAddAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // Tapping the placeholder removes it first, so the item count equals the number of
            // real images; with 3 images the picker may return at most 9 - 3 = 6 more.
            if (imageAddAdapter.getItem(position).equals("add")) {
                imageAddAdapter.removeItem("add");
                ImageSelectActivity.start((BaseActivity) getContext(), 9 - imageAddAdapter.getItemCount(), new ImageSelectActivity.OnPhotoSelectListener() {

                    @Override
                    public void onSelected(List<String> data) {
                        for (String path : data) {
                            imageAddAdapter.addItem(path);
                        }
                        // The placeholder comes back only below nine images, so a full grid of
                        // nine shows no add button.
                        if (imageAddAdapter.getItemCount() < 9) {
                            imageAddAdapter.addItem("add");
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling restores the placeholder, since it was removed before the
                        // picker opened.
                        if (imageAddAdapter.getItemCount() < 9) {
                            imageAddAdapter.addItem("add");
                        }
                    }
                });
            } else {
                // Preview gets a copy of the items without the placeholder, and the tapped
                // position is passed unchanged.
                List<String> data = new ArrayList<>();
                data.addAll(imageAddAdapter.getData());
                data.remove("add");
                ImagePreviewActivity.start(getContext(), data, position);
            }
        });
        rlActivitiesAddImg.setAdapter(imageAddAdapter);
        setOnClickListener(btnActivitiesAddCommit,sbActivitiesAddTheme,sbActivitiesAddTime,
                sbActivitiesAddObject);
    }

    @Override
    protected void initData() {
        getLocation();
        mListTheme = new ArrayList<>();
        imageAddAdapter.addItem("add");
        getActivityTheme();
        getTags();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == btnActivitiesAddCommit) {
            //添加活动
            mActImage = "";
            // The placeholder is dropped so that only real paths decide whether uploads are
            // needed.
            List<String> data = new ArrayList<>();
            data.addAll(imageAddAdapter.getData());
            data.remove("add");
            if (data.isEmpty()){
                //提交服务器
                addactivity();
            }else {
                updateCropImage(data);
            }
        }else if (v == sbActivitiesAddTheme){
            //活动主题
            showSelectTheme();
        }else if (v == sbActivitiesAddTime){
            //活动时间
            showTimeSelect();
        }else if (v == sbActivitiesAddObject){
            //选择标签
            showSelectTag();
        }
    }
    private void showTimeSelect(){
        // 时间选择对话框
        new DateDialog.Builder(this,2021)
                .setTitle(getString(R.string.date_title))
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setDate(TimeUtils.getNowMills())
                .setListener((dialog, year, month, day) -> {
                    // Concatenates month and day, e.g. month 5 and day 3 give "5月3日", then asks
                    // for the time slot.
                    mTimeData = month + "月" + day + "日";
                    showDataSelect();
                })
                .show();
    };
    /**
     * Second step of time selection: the chosen slot is appended to mTimeData, so 5月3日 and 上午 show
     * as "5月3日上午". The row text is set only once a slot is picked.
     */
    private void showDataSelect(){
        List<String> list = new ArrayList<>();
        list.add("一整天");
        list.add("上午");
        list.add("下午");
        list.add("晚上");
        // 时段选择对话框
        new MenuDialog.Builder(this)
                .setGravity(Gravity.CENTER)
                .setCancel(null)
                .setList(list)
                .setListener((MenuDialog.OnListener<String>) (dialog, position, data) -> sbActivitiesAddTime.setRightText(mTimeData + data))
                .show();
    }
    //活动主题
    private void getActivityTheme(){
        EasyHttp.post(this)
                .api(new ActivityThemeApi().setList_rows().setPage("1"))
                .request(new HttpCallback<HttpData<ActivityThemeApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ActivityThemeApi.Bean> result) {
                        // Each theme's content string is appended to mListTheme in the order the
                        // server returns them.
                        if (!result.getData().getData().isEmpty()){
                            for (int i = 0;i<result.getData().getData().size();i++){
                                mListTheme.add(result.getData().getData().get(i).getContent());
                            }
                        }

                    }
                });
    }
    /**
     * Lists whatever mListTheme holds when tapped, so the list is empty if the theme request has
     * not succeeded yet. The picked content becomes the theme row's right text.
     */
    private void showSelectTheme(){

        new MenuDialog.Builder(this)
                .setCancel(getString(R.string.common_cancel))
                .setList(mListTheme)
                .setListener((MenuDialog.OnListener<String>) (dialog, position, data) -> sbActivitiesAddTheme.setRightText(data))
                .show();
    }
    //获取标签
    private void getTags(){
        EasyHttp.post(this)
                .api(new GetTagsApi().setListRows().setPage("1"))
                .request(new HttpCallback<HttpData<List<GetTagsApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<GetTagsApi.Bean>> result) {
                            // A null data field leaves allTagsBean as it was.
                            if (result.getData()!=null){
                                allTagsBean = result.getData();
                            }
                    }
                });
    }
    private void showSelectTag(){
        // The dialog is shown before its title and listener are set. The tag id it returns becomes
        // the target row's right text, which is posted as act_other.
        LabelListDialog dialog=new LabelListDialog(ActivitiesAddActivity.this,R.style.home_vip_dialog,allTagsBean);
        dialog.show();
        dialog.setTitle("期望对象");

        dialog.setLabelSelectResultListener(new LabelListDialog.LabelSelectResultListener() {
            @Override
            public void selectResult(String tagId) {
                sbActivitiesAddObject.setRightText(tagId);
            }
        });
    }
    private void updateCropImage(List<String> files){
        // All uploads start at once. Each success keeps its URL at its file's position, so the
        // order is the file order. When every position is filled, the activity is posted; with 3
        // files that happens on the third success. If any upload fails, a position stays empty
        // and nothing is posted.
        mImagePath = new ArrayList<>();
        for (int i = 0;i<files.size();i++){
            mImagePath.add(null);
        }
        for (int i = 0;i<files.size();i++){
            // The index is copied to a final local so the callback, which runs later, still refers
            // to this iteration's file.
            final int index = i;
            EasyHttp.post(this)
                    .api(new UpdateImageApi().setImage(new File(files.get(i))).setEvent("bbs"))
                    .request(new HttpCallback<HttpData<UpdateImageApi.Bean>>(this) {
                        @Override
                        public void onSucceed(HttpData<UpdateImageApi.Bean> result) {
                            mImagePath.set(index, result.getData().getUrl());
                            if (!mImagePath.contains(null)){
                                for (int k = 0;k<mImagePath.size();k++){
                                    // Joins the URLs with a separator in front of each, so URLs a
                                    // and b give ";a;b".
                                    mActImage = mActImage+";"+mImagePath.get(k);
                                }
                                addactivity();
                            }

                        }
                    });
        }
    }
    //活动添加
    private void addactivity(){
        // Posts the three row texts, the joined image URLs (empty when there are no images) and
        // the coordinates as strings, e.g. "0.0" when no fix has arrived. On success it toasts the
        // server message and closes the screen.
        EasyHttp.post(this)
                .api(new ActivityAddApi().setAct_theme(sbActivitiesAddTheme.getRightText().toString())
                        .setAct_time(sbActivitiesAddTime.getRightText().toString())
                        .setAct_other(sbActivitiesAddObject.getRightText().toString())
                        .setAct_images(mActImage)
                        .setLat(mLatitude+"").setLng(mLongitude+""))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        toast(result.getMessage());
                        finish();
                    }
                });
    }


    /**
     * 获取当前位置
     */
    @Permissions({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    private void getLocation() {
            // When neither GPS nor any location provider is enabled, the settings screen opens and
            // no listener is registered, so the coordinates stay 0.0 for this screen.
            if (!LocationUtils.isGpsEnabled() && !LocationUtils.isLocationEnabled()) {
                LocationUtils.openGpsSettings();
            } else {
                LocationUtils.register(5000, 5000, this);
            }
    }
    @Override
    public void getLastKnownLocation(Location location) {
        // Stores the fix and, when coarse location permission is granted, unregisters so later
        // updates stop. onLocationChanged is empty, so only this callback sets the coordinates.
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationUtils.unregister();
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
    @Override
    protected void onDestroy() {
        // Unregisters the location listener when the screen ends, behind the same permission check
        // as getLastKnownLocation.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationUtils.unregister();
        }
        super.onDestroy();
    }
}
