/*
 * Lets the user turn a photo lock on or off with a price. Opening the screen fetches the price
 * choices from "userattr/photo_lock_price" into mPrices. Switching tool_switch on shows
 * PhotoLockDialog with those prices and sends the chosen one with is_lock "1", while switching off
 * sends is_lock "2" with price "0". The switch starts from the "photo_lock" extra passed to start,
 * where 1 means on.
 */
package com.chat.fjxy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Switch;

import com.chat.fjxy.R;
import com.chat.fjxy.aop.CheckNet;
import com.chat.fjxy.aop.Log;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.UserPhotoSettingApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.dialog.PhotoLockDialog;
import com.chat.fjxy.ui.dialog.UpLoadTipsDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public class PhotoSettingActivity
        extends AppActivity {

    private Switch tool_switch, auth_switch;

    private PhotoLockDialog photoLockDialog;
    private UpLoadTipsDialog upLoadTipsDialog;

    /**
     * Stays null until getPrices succeeds, so turning the switch on before then hands the dialog
     * null.
     */
    private List<String> mPrices;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_setting;
    }

    @CheckNet
    @Log
    public static void start(Context context, int photoLock) {
        Intent intent = new Intent(context, PhotoSettingActivity.class);
        intent.putExtra("photo_lock", photoLock);
        // A context that is not an Activity has no task to join, so Android needs
        // FLAG_ACTIVITY_NEW_TASK to start the screen from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        tool_switch = (Switch) findViewById(R.id.tool_switch);
        auth_switch = (Switch) findViewById(R.id.auth_switch);
        // Set before the listener is attached, so restoring the saved state sends no request.
        tool_switch.setChecked(getInt("photo_lock") == 1);
        tool_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                photoLockDialog = new PhotoLockDialog(this, R.style.home_vip_dialog, mPrices);
                photoLockDialog.show();
                photoLockDialog.setPhotoLockListener(price -> {
                    openPhoto(price);
                });
                // Cancelling unchecks the switch; the state change fires the listener again, which
                // sends the close request.
                photoLockDialog.setOnCancelListener(dialogInterface -> {
                    tool_switch.setChecked(false);
                });
            } else {
                closePhoto();
            }
        });
    }


    @Override
    protected void initData() {
        getPrices();
    }


    //开启
    private void openPhoto(String price) {
        EasyHttp.post(this)
                .api(new UserPhotoSettingApi()
                        .setIs_lock("1")
                        .setPrice(price))
                .request(new HttpCallback<HttpData<UserPhotoSettingApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserPhotoSettingApi.Bean> data) {
                        toast(data.getMessage());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Keeps the base failure handling, then unchecks the switch, which
                        // likewise triggers closePhoto through the listener.
                        tool_switch.setChecked(false);
                    }
                });
    }

    //关闭
    private void closePhoto() {
        EasyHttp.post(this)
                .api(new UserPhotoSettingApi()
                        .setIs_lock("2")
                        .setPrice("0"))
                .request(new HttpCallback<HttpData<UserPhotoSettingApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserPhotoSettingApi.Bean> data) {
                    }
                });
    }

    //获取可选价格列表
    private void getPrices() {
        EasyHttp.post(this)
                .api("userattr/photo_lock_price")
                .request(new HttpCallback<HttpData<List<String>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<String>> data) {
                        // Each success builds a fresh list, so a repeated call does not duplicate
                        // prices.
                        mPrices = new ArrayList<>();
                        mPrices.addAll(data.getData());
                    }
                });
    }
}
