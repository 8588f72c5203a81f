/*
 * Runs a two-stage SMS login: the user enters an 11-digit phone number and requests a code, then
 * types it into a code input view whose completion triggers login. A successful code request swaps
 * the phone field for the code input and starts a 60-second countdown, driven by the activity
 * itself as a Runnable; at zero the screen returns to phone entry. Login saves the returned
 * session values in SpConfigUtils and installs the token as a global HTTP header. It then logs
 * into Tencent IM, and only after IM succeeds does it route to profile completion or the home
 * screen.
 */
package com.chat.fjxy.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.GetCodeApi;
import com.chat.fjxy.http.api.LoginMobileApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.other.OtherUtil;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.dialog.PermissionTipsDialog;
import com.chat.fjxy.widget.VerificationCodeInputView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.RegexEditText;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

import java.util.List;

/**
 * desc   : 验证码登录界面
 */
public class LoginCodeActivity extends AppActivity implements Runnable {

    /** 腾讯IM SDKAppID */
    private static final int IM_SDK_APP_ID = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginCodeActivity.class);
        // Launching an activity from a non-activity context such as an Application or Service
        // needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private RegexEditText etLoginCodePhone;
    private AppCompatButton btnLoginCodeCommit;
    private AppCompatTextView tvLoginCodeTip;
    private AppCompatTextView tvLoginCodeHint;
    private VerificationCodeInputView vcivLoginInputCode;
    /**
     * Default WebView user agent sent with the login request; it stays null below API 17.
     */
    private String ua;
    private String oaid;
    /**
     * Countdown length in seconds; start copies it into mCurrentSecond, which run lowers by one
     * per tick.
     */
    private int mTotalSecond = 60;
    private int mCurrentSecond;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_code;
    }

    @Override
    protected void initView() {
        etLoginCodePhone = findViewById(R.id.et_login_code_phone);
        btnLoginCodeCommit = findViewById(R.id.btn_login_code_commit);
        tvLoginCodeTip = findViewById(R.id.tv_login_code_tip);
        tvLoginCodeHint = findViewById(R.id.tv_login_code_hint);
        vcivLoginInputCode = findViewById(R.id.vciv_login_input_code);
        // Filling every digit of the code calls codeLogin with the full code, while partial input
        // does nothing.
        vcivLoginInputCode.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput() {

            }

            @Override
            public void onComplete(String content) {
                codeLogin(content);
            }
        });
        setOnClickListener(btnLoginCodeCommit);
    }

    @Override
    protected void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ua = WebSettings.getDefaultUserAgent(this);
        }
        // A device identifier is read only when OtherUtil.afterTime() holds and the device runs
        // API 28 or lower; otherwise oaid stays null.
        if (OtherUtil.afterTime() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //如果是大于等于8.0（26）就获取依赖于android.permission.READ_PHONE_STATE权限
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // On API 26–28, getImei needs READ_PHONE_STATE. If it is not yet granted, a tips
                // dialog is shown and the permission is requested, and oaid is set only later in
                // onGranted, after initData has returned.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    oaid = tm.getImei();
                } else {
                    PermissionTipsDialog cameraPermission = new PermissionTipsDialog(LoginCodeActivity.this, R.style.home_vip_dialog);
                    cameraPermission.show();
                    cameraPermission.setTitleTips("权限说明");
                    cameraPermission.setInfo("手机：允许附近相遇访问您的录音权限来实现向对方发送语音消息");
                    XXPermissions.with(LoginCodeActivity.this)
                            .permission(Manifest.permission.READ_PHONE_STATE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    oaid = tm.getImei();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    ToastUtils.show("你拒绝了权限，无法使用录音权限");
                                }
                            });
                }
            } else {
                //小于8.0（26）就获取依赖于android.permission.READ_PHONE_STATE权限
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // Below API 26 the permission is never requested, so getDeviceId is used only if
                // it was already granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    oaid = tm.getDeviceId();
                }
            }
        }
        setConfig();

    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // keyboardEnable makes ImmersionBar adjust the layout when the soft keyboard is open.
        return super.createStatusBarConfig()
                .keyboardEnable(true);
    }

    @Override
    public void onClick(View view) {
        if (view == btnLoginCodeCommit) {
            // Only the length is checked: any text of exactly 11 characters passes. Anything else
            // shakes the field and shows an error, and no request is sent.
            if (etLoginCodePhone.getText().toString().length() != 11) {
                etLoginCodePhone.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }
            getCode();
        }
    }

    /**
     * 请求获取验证码
     */
    private void getCode() {
        // Only onSucceed is overridden, so after a failed request the screen stays on phone entry
        // and no countdown starts.
        EasyHttp.post(this)
                .api(new GetCodeApi()
                        .setPhone(etLoginCodePhone.getText().toString())
                        .setDevice()
                        .setPackageName("xiangyu")
                        .setEvent("mobilelogin")
                )
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        KeyboardUtils.hideSoftInput(LoginCodeActivity.this);
                        tvLoginCodeTip.setText(getString(R.string.login_code_tip2));
                        String phone = etLoginCodePhone.getText().toString();
                        // The slices stay in range because onClick calls getCode only for
                        // 11-character input; e.g. 13812345678 becomes "138 **** 5678".
                        String maskedPhone = phone.substring(0, 3) + " **** " + phone.substring(7, 11);
                        tvLoginCodeHint.setText(String.format(getString(R.string.login_code_hint2), maskedPhone));
                        // These two visibility changes move the user to code entry; stop reverses
                        // exactly them.
                        vcivLoginInputCode.setVisibility(View.VISIBLE);
                        etLoginCodePhone.setVisibility(View.GONE);
                        start();
                    }
                });
    }

    /**
     * 登录腾讯IM
     */
    private void LoginTim(HttpData<LoginMobileApi.Bean> data) {
        //        登录
        TUILogin.login(this, IM_SDK_APP_ID, SpConfigUtils.getHxAccount(), SpConfigUtils.getUserSign(), new TUICallback() {
            @Override
            public void onSuccess() {
                Log.e("腾讯IM登录", "成功");
                // An empty nickname opens PerfectInformationActivity tagged "logincode"; otherwise
                // the profile is cached and HomeActivity opens. Both branches finish this screen.
                if (TextUtils.isEmpty(data.getData().getNickname())) {
                    PerfectInformationActivity.start(getContext(), "logincode");
                    finish();
                } else {
                    SpConfigUtils.setNickName(data.getData().getNickname());
                    // Relative avatar paths are prefixed with Base_Url, which codeLogin set from
                    // getBaseImageUrl just before. E.g. "/a/b.png" becomes Base_Url + "/a/b.png",
                    // while values starting with "http" are stored unchanged.
                    if (data.getData().getAvatar().startsWith("http")) {
                        SpConfigUtils.setAvatar(data.getData().getAvatar());
                    } else {
                        SpConfigUtils.setAvatar(BaseConfig.Base_Url + data.getData().getAvatar());
                    }
                    SpConfigUtils.setPhone(data.getData().getMobile());

                    SpConfigUtils.setGender(data.getData().getGender());
                    HomeActivity.start(getContext());
                    finish();
                }
            }

            @Override
            public void onError(int i, String s) {
                // On failure only a log line is written: the session values saved by codeLogin
                // remain stored and the user stays on this screen.
                Log.e("腾讯IM登录", "失败" + i + s);
            }
        });
    }


    /**
     * 验证码登录
     */
    private void codeLogin(String sms) {
        // The registration conversion event is reported each time a full code is entered, before
        // the server has checked it.
        ConvertReportHelper.onEventRegister("logincode", true);
        // Blanking the global token header keeps a token from an earlier session out of the login
        // request; the new token replaces it after success.
        EasyConfig.getInstance().addHeader("token", "");
        EasyHttp.post(this)
                .api(new LoginMobileApi()
                        .setImei(BaseConfig.OAID)
                        .setUa(ua)
                        .setAndroidId(BaseConfig.ANDROID_ID)
                        .setDevice()
                        .setPhone(etLoginCodePhone.getText().toString())
                        .setCode(sms))
                .request(new HttpCallback<HttpData<LoginMobileApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LoginMobileApi.Bean> data) {
                        // A null response does nothing, and a null token only shows a toast, so no
                        // session values are stored and IM login is skipped.
                        if (data != null) {
                            // Base_Url is updated before the token check, so it changes even when
                            // login then fails.
                            BaseConfig.Base_Url = data.getBaseImageUrl();
                            if (data.getData().getToken() != null) {
                                SpConfigUtils.setToken(data.getData().getToken());
                                SpConfigUtils.setUserId(data.getData().getUser_id());
                                SpConfigUtils.setUniqueId(data.getData().getUnique_id());
                                SpConfigUtils.setRtmToken(data.getData().getRtmtoken());
                                SpConfigUtils.setHxId(data.getData().getEasemob_username());
                                SpConfigUtils.setHxPwd(data.getData().getEasemob_password());
                                SpConfigUtils.setSocketPort(data.getData().getSocket_port());
                                SpConfigUtils.setSocketUrl(data.getData().getSocket_url());
                                SpConfigUtils.setUserSign(data.getData().getUserSig());
                                //添加headers到全局
                                EasyConfig.getInstance().addHeader("token", data.getData().getToken());

                                // IM login runs last, after the user sig it reads has been saved
                                // just above.
                                LoginTim(data);
                            } else {
                                toast("登录失败，令牌为空，请重新登陆。");
                            }

                        }


                    }
                });
    }


    /**
     * 启动倒计时
     */
    public void start() {
        // The button first shows the full total, e.g. 60, and is disabled so no new code can be
        // requested during the countdown.
        btnLoginCodeCommit.setText(String.format(getString(R.string.login_code_get_second), mTotalSecond));
        btnLoginCodeCommit.setEnabled(false);
        mCurrentSecond = mTotalSecond;
        // The first run happens at once, so the label drops to 59 immediately. After ticks one
        // second apart, mCurrentSecond reaches 0 and the next run calls stop, about 60 seconds
        // after start.
        post(this, 0);
    }

    /**
     * 停止倒计时
     */
    public void stop() {
        // Besides re-enabling the button this hides the code input, so a code not entered before
        // the countdown ends must be requested again from the phone field.
        tvLoginCodeTip.setText(getString(R.string.login_code_tip1));
        tvLoginCodeHint.setText(getString(R.string.login_code_hint1));
        vcivLoginInputCode.setVisibility(View.GONE);
        etLoginCodePhone.setVisibility(View.VISIBLE);

        btnLoginCodeCommit.setText(getString(R.string.login_code_get));
        btnLoginCodeCommit.setEnabled(true);
    }

    @Override
    public void run() {
        // Reaching zero ends the loop because no further postDelayed is scheduled.
        if (mCurrentSecond == 0) {
            stop();
        } else {
            mCurrentSecond--;
            btnLoginCodeCommit.setText(String.format(getString(R.string.login_code_get_second), mCurrentSecond));
            postDelayed(this, 1000);
        }
    }
}
