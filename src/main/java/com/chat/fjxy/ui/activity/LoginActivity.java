/*
 * Entry screen that sends the user to SMS-code login or starts a WeChat SDK authorisation request
 * once the agreement box is checked; the two agreement links open in the in-app browser without
 * that check.
 */
package com.chat.fjxy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.other.AppConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 登录方式: phone number + SMS code (LoginCodeActivity) or WeChat authorisation (answered in
 * wxapi.WXEntryActivity). Both need the user and privacy agreements accepted first.
 */
public final class LoginActivity extends AppActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // When the context is not an Activity (for example a service or the application), NEW_TASK
        // is required to start an activity from it.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private CheckBox mAgreeView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        mAgreeView = findViewById(R.id.login_agree_cb);
        setOnClickListener(R.id.login_phone_btn, R.id.login_wechat_btn,
                R.id.login_agreement_user_tv, R.id.login_agreement_privacy_tv);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.login_agreement_user_tv) {
            BrowserActivity.start(this, "http://app.example:8080/api/article/view/22");
        } else if (id == R.id.login_agreement_privacy_tv) {
            BrowserActivity.start(this, "http://app.example:8080/api/article/view/24");
        } else if (id == R.id.login_phone_btn || id == R.id.login_wechat_btn) {
            // The agreement check guards both login buttons but not the agreement links.
            if (!mAgreeView.isChecked()) {
                toast("请先阅读并同意用户协议和隐私政策");
                return;
            }
            if (id == R.id.login_phone_btn) {
                LoginCodeActivity.start(this);
            } else {
                wechatLogin();
            }
        }
    }

    private void wechatLogin() {
        // The API object is created and registered with the configured app id before the install
        // check, so any request is sent under that id.
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppConfig.getWXAppId(), true);
        api.registerApp(AppConfig.getWXAppId());
        if (!api.isWXAppInstalled()) {
            toast("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // This scope asks for user info, and the state value "login" is returned with the
        // authorisation response.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        // The result does not come back to this method; it returns as soon as the request has been
        // sent.
        api.sendReq(req);
    }
}
