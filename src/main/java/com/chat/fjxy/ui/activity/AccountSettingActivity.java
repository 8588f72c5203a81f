/*
 * Account settings screen whose phone row reflects the stored phone number and opens the phone
 * reset screen when tapped.
 */
package com.chat.fjxy.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.sp.SpConfigUtils;
import com.hjq.widget.layout.SettingBar;

/**
 * 账号设置
 */
public class AccountSettingActivity extends AppActivity {
    private SettingBar sbBindPhone, sbBindWechat;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_setting;
    }

    @Override
    protected void initView() {
        sbBindPhone = findViewById(R.id.sb_bind_phone);
        sbBindWechat = findViewById(R.id.sb_bind_wechat);
        setOnClickListener(sbBindPhone);
    }

    @Override
    protected void initData() {
        // An empty stored phone labels the row as binding a phone, and any stored number labels it
        // as changing the phone. The number itself goes in the right text.
        if (TextUtils.isEmpty(SpConfigUtils.getPhone())) {
            sbBindPhone.setLeftText("绑定手机");
        }else {
            sbBindPhone.setLeftText("修改手机");
        }
        sbBindPhone.setRightText(SpConfigUtils.getPhone());
    }

    @Override
    public void onClick(View v) {
        if (v == sbBindPhone) {
            startActivity(PhoneResetActivity.class);
        }
    }
}
