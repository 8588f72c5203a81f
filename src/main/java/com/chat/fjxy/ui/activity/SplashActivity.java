/*
 * Runs the launch screen: it hides the system bars, ignores back, and routes the user onward. On a
 * first launch, when getIsFirst is not "YES", a WelcomeDialog is shown. When its listener fires,
 * the app either sends the launch conversion event, collects device identifiers and posts them to
 * RegisterDeviceApi, or goes straight to login, depending on OtherUtil.afterTime(). On later
 * launches it waits two seconds, refreshes the stored ANDROID_ID and OAID, and sends the user to
 * LoginActivity unless a token, nickname, IM account and user signature are all saved; with all
 * four it logs into Tencent IM and opens HomeActivity on success. Every routing outcome finishes
 * this activity.
 */
package com.chat.fjxy.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.blankj.utilcode.util.AppUtils;
import com.bytedance.ads.convert.BDConvert;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.CardConfig;
import com.chat.fjxy.http.api.NewVersionApi;
import com.chat.fjxy.http.api.OppoVersionApi;
import com.chat.fjxy.http.api.RegisterDeviceApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.other.OtherUtil;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.bean.NewVersionBean;
import com.chat.fjxy.ui.dialog.WelcomeDialog;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.tencent.qcloud.tim.push.TIMPushCallback;
import com.tencent.qcloud.tim.push.TIMPushManager;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

public class SplashActivity extends AppActivity {

    /**
     * The back press is ignored, so the splash closes only through the routing code below.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Keeps the parent's status bar setup and also hides the system bars for the full-screen
        // splash.
        return super.createStatusBarConfig()
                .hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    protected void initActivity() {
        // When this splash was started by a launcher MAIN intent but is not the root of its task,
        // it finishes at once and skips super.initActivity, so no layout or routing runs and the
        // task's existing screens stay in front.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                    finish();
                    return;
                }
            }
        }
        super.initActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    protected void initView() {

        // Any stored value other than "YES" counts as a first launch; the welcome dialog cannot be
        // dismissed by tapping outside it.
        if (!SpConfigUtils.getIsFirst().equals("YES")) {
            new WelcomeDialog.Builder(this)
                    .setCanceledOnTouchOutside(false)
                    .setListener(() -> {
                        // afterTime() picks the branch: true reports the launch to BDConvert and
                        // registers the device before login, false goes straight to login.
                        if (OtherUtil.afterTime()) {
                            BDConvert.INSTANCE.sendLaunchEvent(this);
                            collectDeviceIds();
                        } else {
                            LoginActivity.start(getContext());
                            finish();
                        }
                    })
                    .show();
        } else {
            // After 2000 ms the checks run in order, and the first missing value (token, then
            // nickname, then IM account or signature) sends the user to login, so only a user with
            // all four saved reaches the IM login.
            postDelayed(() -> {
                BaseConfig.ANDROID_ID = DeviceIdentifier.getAndroidID(this);
                BaseConfig.OAID = DeviceIdentifier.getOAID(this);
                if (SpConfigUtils.getToken().isEmpty()) {
                    LoginActivity.start(getContext());
                    finish();
                } else if (SpConfigUtils.getNickName().isEmpty()) {
                    LoginActivity.start(getContext());
                    finish();
                } else if (TextUtils.isEmpty(SpConfigUtils.getHxAccount()) || TextUtils.isEmpty(SpConfigUtils.getUserSign())) {
                    LoginActivity.start(getContext());
                    finish();
                } else {
                    LoginTim();
                }

            }, 2000);

        }
    }

    @Override
    protected void initData() {

    }

    /**
     * ua stays null on SDK levels below 17, where the default WebView user agent is not read; imei
     * keeps its empty initial value in this class.
     */
    private String ua;
    private String oaid = "", imei = "";

    private void collectDeviceIds() {
        if (Build.VERSION.SDK_INT >= 17) {
            ua = WebSettings.getDefaultUserAgent(this);
        }
        // The synchronous identifiers are stored first, so BaseConfig holds an OAID even if both
        // asynchronous lookups below fail.
        BaseConfig.ANDROID_ID = DeviceIdentifier.getAndroidID(this);
        BaseConfig.OAID = DeviceIdentifier.getOAID(this);
        // The OAID lookup falls back once to the manufacturer-specific getter, and each callback,
        // success or error, ends in commitDeviceParams, so device registration is attempted on
        // every path.
        DeviceID.getOAID(this, new IGetter() {
            @Override
            public void onOAIDGetComplete(String oaid) {
                BaseConfig.OAID = oaid;
                commitDeviceParams();
            }

            @Override
            public void onOAIDGetError(Exception error) {
                DeviceID.getByManufacturer(SplashActivity.this, new IGetter() {
                    @Override
                    public void onOAIDGetComplete(String oaid) {
                        BaseConfig.OAID = oaid;
                        commitDeviceParams();
                    }

                    @Override
                    public void onOAIDGetError(Exception error) {
                        Log.e("error", String.valueOf(error.getMessage()));
                        commitDeviceParams();
                    }
                });
            }
        });
    }


    private void commitDeviceParams() {
        // The registration result does not change the route: success and failure both open
        // LoginActivity and close the splash. The package tag is fixed to "xy-vivo".
        EasyHttp.post(this)
                .api(new RegisterDeviceApi()
                        .setDevice("android")
                        .setImei(imei)
                        .setOaid(BaseConfig.OAID)
                        .setPkg("xy-vivo")
                        .setUa(ua))
                .request(new OnHttpListener<HttpData>() {
                    @Override
                    public void onSucceed(HttpData result) {
                        LoginActivity.start(getContext());
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        LoginActivity.start(getContext());
                        finish();
                    }
                });
    }

    /**
     * 注册腾讯云IM推送
     */
    private void registerTIMPush() {
        // Called only after a successful IM login, and it only logs its outcome, so a push
        // registration failure does not affect navigation.
        TIMPushManager.getInstance().registerPush(this, 0, "YOUR_TIM_PUSH_APP_KEY", new TIMPushCallback() {
            @Override
            public void onSuccess(Object data) {
                Log.e("IM推送", ">>>>> registerPush success, data = " + data);
            }

            @Override
            public void onError(int errCode, String errMsg, Object data) {
                Log.e("IM推送", ">>>>> registerPush failed, errCode = " + errCode + ", errMsg = " + errMsg + ", data = " + data);
            }
        });
    }

    /**
     * 登陆腾讯云IM
     */
    private void LoginTim() {
        // Uses the IM account and user signature already checked as non-empty in initView; success
        // starts push registration and opens HomeActivity, and failure sends the user back to
        // login.
        TUILogin.login(this, 0, SpConfigUtils.getHxAccount(), SpConfigUtils.getUserSign(), new TUICallback() {
            @Override
            public void onSuccess() {
                Log.e("腾讯IM登录", "成功");
                registerTIMPush();
                HomeActivity.start(SplashActivity.this);
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Log.e("腾讯IM登录", "失败" + errorCode + errorMessage);
                LoginActivity.start(SplashActivity.this);
                finish();
            }

        });
    }

    /**
     * 获取华为渠道版本号，与当前版本比较后设置 CardConfig.isVis
     */
    private void getIsVisiableHuaWei() {
        EasyHttp.post(this)
                .api(new NewVersionApi())
                .request(new HttpCallback<HttpData<NewVersionBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<NewVersionBean> data) {
                        Log.e("版本code", "" + AppUtils.getAppInfo().getVersionCode());
                        Log.e("版本code", new Gson().toJson(data.getData()));
                        // The server's newversion string is parsed as an int and compared with the
                        // installed version code: equal sets CardConfig.isVis to false and any
                        // other value sets it to true. For example, newversion "12" with version
                        // code 12 gives false.
                        if (Integer.parseInt(data.getData().getNewversion()) == AppUtils.getAppInfo().getVersionCode()) {
                            CardConfig.isVis = false;
                        } else {
                            CardConfig.isVis = true;
                        }
                    }
                });
    }

    /**
     * 获取oppo渠道版本号，与当前版本比较后设置 CardConfig.isVis
     */
    private void getIsVisiableOppo() {
        EasyHttp.post(this)
                .api(new OppoVersionApi())
                .request(new HttpCallback<HttpData<NewVersionBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<NewVersionBean> data) {
                        Log.e("版本code", "" + AppUtils.getAppInfo().getVersionCode());
                        Log.e("版本code", new Gson().toJson(data.getData()));
                        // The same comparison as the Huawei check, applied to the OppoVersionApi
                        // reply; both write the shared CardConfig.isVis flag, so if both run,
                        // whichever reply arrives last decides its value.
                        if (Integer.parseInt(data.getData().getNewversion()) == AppUtils.getAppInfo().getVersionCode()) {
                            CardConfig.isVis = false;
                        } else {
                            CardConfig.isVis = true;
                        }
                    }
                });
    }

    @Deprecated
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
