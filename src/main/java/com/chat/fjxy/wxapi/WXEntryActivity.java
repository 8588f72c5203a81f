/*
 * Handles WeChat's replies to login and share requests. initView may read a device identifier on
 * SDK 28 and below, asking for READ_PHONE_STATE on 26 to 28, and it reads the default WebView user
 * agent. initData creates the IWXAPI and hands it the launch intent, as onNewIntent does for later
 * intents. A successful SendAuth response passes its code to thirdLogin, which posts the code to
 * the server, saves the returned token and account values in SpConfigUtils and adds the token as
 * an HTTP header before LoginTim signs in to Tencent IM. Denied or cancelled logins and share
 * replies just finish the activity.
 */
package com.chat.fjxy.wxapi;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.ThirdLoginApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.AppConfig;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.other.OtherUtil;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.HomeActivity;
import com.chat.fjxy.ui.activity.PerfectInformationActivity;
import com.chat.fjxy.ui.dialog.PermissionTipsDialog;
import com.google.gson.Gson;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

import java.util.List;

public class WXEntryActivity extends AppActivity implements IWXAPIEventHandler{

    private IWXAPI iwxapi;
    /**
     * IMEI or device id read in initView. It stays null when OtherUtil.afterTime() is false, on
     * SDK above 28, or when READ_PHONE_STATE is refused. When the permission has to be asked for,
     * it is set later, from onGranted.
     */
    private String oaid;
    /**
     * Default WebView user agent, sent with the login request; it stays null below API 17, where
     * getDefaultUserAgent does not exist.
     */
    private String ua;

    private SendAuth.Resp resp;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        // The identifier block runs only when both conditions hold: OtherUtil.afterTime() is true
        // and the SDK is at most 28. SDK 29 and above never read it.
        if (OtherUtil.afterTime() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            //android8.0以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Declared final so the permission callback below can still call getImei on it
                // after initView has returned.
                final TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ) {
                    oaid = tm.getImei();
                } else {
                    PermissionTipsDialog dialog = new PermissionTipsDialog(this, R.style.home_vip_dialog);
                    dialog.show();
                    dialog.setTitleTips("权限说明");
                    dialog.setInfo("手机：允许附近相遇访问您的录音权限来实现向对方发送语音消息");

                    // The request is asynchronous, so oaid is assigned only in onGranted. The tips
                    // dialog is dismissed in both callbacks, so it closes whichever answer the
                    // user gives.
                    XXPermissions.with(this)
                            .permission(Manifest.permission.READ_PHONE_STATE)
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    dialog.dismiss();
                                    oaid = tm.getImei();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    dialog.dismiss();
                                    ToastUtils.show("你拒绝了权限，无法使用录音权限");

                                }
                            });
                }

            } else {
                // getImei needs API 26, so older versions use getDeviceId instead.
                TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                oaid = tm.getDeviceId();
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ua = WebSettings.getDefaultUserAgent(this);
        }
    }

    @Override
    protected void initData() {
        iwxapi = WXAPIFactory.createWXAPI(this, AppConfig.getWXAppId());
        // handleIntent parses the intent WeChat opened this activity with and calls onReq or
        // onResp on this handler, which starts the whole login chain.
        iwxapi.handleIntent(getIntent(), this);
        setConfig();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent() current. The iwxapi reused here is the one
        // created in initData.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp != null) {
            if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                // The cast relies on the COMMAND_SENDAUTH check above. The response is also kept
                // in the resp field.
                resp = (SendAuth.Resp) baseResp;
                Log.e("----------登陆回调的结果：", new Gson().toJson(resp));
                int errCode = resp.errCode;
                switch (errCode) {
                    case BaseResp.ErrCode.ERR_OK://用户同意
                        // The authorization code is passed unchanged to thirdLogin. On this path
                        // the activity stays open, and LoginTim or the empty-token branch finishes
                        // it later.
                        String code = resp.code;
                        Log.e("code", "onResp: $code");
                        thirdLogin(code);
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        toast("用户拒绝授权");
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        toast("用户取消登录");
                        finish();
                        break;
                }
            } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                // A reply to a SendMessageToWX share only closes this screen; its errCode is not
                // read.
                finish();
            }
        }
    }

    /**
     * Logs in to Tencent IM using the account and user sign kept in SpConfigUtils. The user sign
     * is written by thirdLogin, so that method must run first. On success the activity finishes;
     * on error a message is shown and it finishes too.
     */
    private void LoginTim(HttpData<ThirdLoginApi.Bean> result) {
        TUILogin.login(this, 1600122641, SpConfigUtils.getHxAccount(), SpConfigUtils.getUserSign(), new TUICallback() {
            @Override
            public void onSuccess() {
                Log.e("腾讯IM登录", "成功");
                // An empty nickname sends the user to PerfectInformationActivity with "wechat".
                // Otherwise the profile values are cached and HomeActivity opens.
                if (TextUtils.isEmpty(result.getData().getNickname())){
                    PerfectInformationActivity.start(getContext(),"wechat");
                }else {
                    SpConfigUtils.setNickName(result.getData().getNickname());
                    // For example, an avatar of "/upload/a.png" is stored as BaseConfig.Base_Url +
                    // "/upload/a.png", while a value starting with "http" is stored unchanged.
                    if (result.getData().getAvatar().startsWith("http")){
                        SpConfigUtils.setAvatar(result.getData().getAvatar());
                    }else {
                        SpConfigUtils.setAvatar(BaseConfig.Base_Url+ result.getData().getAvatar());
                    }
                    // The mobile number is written only when present, so a previously stored phone
                    // is not replaced by null.
                    if (result.getData().getMobile() != null){
                        SpConfigUtils.setPhone(result.getData().getMobile());
                    }
                    SpConfigUtils.setGender(result.getData().getGender());
                    //跳转界面
                    HomeActivity.start(getContext());
                }
                // Runs on both branches, so this screen is not left on the back stack beneath the
                // next one.
                finish();
            }
            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.e("腾讯IM登录", "失败" + errorCode + errorMsg);
                toast("登录失败，请重新登陆");
                finish();
            }
        });
    }


    //第三方登录接口
    private void thirdLogin(String code) {
        // Reports a "wxlogin" register event to the conversion SDK before the request is sent,
        // whatever the request's result turns out to be.
        ConvertReportHelper.onEventRegister("wxlogin",true);
        // Only onSucceed is overridden, so request failures are left to HttpCallback's default
        // handling and do not finish this activity here.
        EasyHttp.post(this)
                .api(new ThirdLoginApi()
                        .setPackageName("xiangyu")
                        .setDevice()
                        .setAndroidId(BaseConfig.ANDROID_ID)
                        .setUa(ua)
                        .setImei(BaseConfig.OAID)
                        .setCode(code)
                        .setPlatform("wechat")
                )
                .request(new HttpCallback<HttpData<ThirdLoginApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ThirdLoginApi.Bean> result) {
                        if (result != null) {
                            // All session values are saved before LoginTim runs, because it reads
                            // the account and the user sign back from SpConfigUtils rather than
                            // from result.
                            if (result.getData().getToken() != null) {
                                SpConfigUtils.setToken(result.getData().getToken());
                                SpConfigUtils.setUserId(result.getData().getUser_id());
                                SpConfigUtils.setUniqueId(result.getData().getUnique_id());
                                SpConfigUtils.setHxId(result.getData().getEasemob_username());
                                SpConfigUtils.setSocketPort(result.getData().getSocket_port());
                                SpConfigUtils.setSocketUrl(result.getData().getSocket_url());
                                SpConfigUtils.setUserSign(result.getData().getUserSig());
                                // Adds the token to the global EasyHttp headers so that later
                                // requests carry it.
                                EasyConfig.getInstance().addHeader("token", result.getData().getToken());
                                //腾讯IM账号登录
                                LoginTim(result);
                            } else {
                                toast("登录失败，令牌为空，请重新登陆");
                                finish();
                            }
                        }
                    }

                });

    }
}
