/*
 * Binds or changes the account's phone number in two steps that share one phone field: request an
 * SMS code, then submit the number with that code. Both buttons first require a number of 11
 * characters. The code button starts a 60-second countdown run by run(), which reposts itself
 * every second and blocks new code requests while mSecondsLeft is above zero. The commit button
 * posts the nested ChangeMobileApi; on success it stores the number with SpConfigUtils and closes
 * the page.
 */
package com.chat.fjxy.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.GetCodeApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.sp.SpConfigUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;

/**
 * 绑定/修改手机: sends an SMS code (sms/send, event "changemobile") to the new number and binds the
 * number with that code (user/changemobile); the stored phone is updated on success.
 */
public final class PhoneResetActivity extends AppActivity implements Runnable {

    private static final int COUNT_DOWN_SECONDS = 60;

    private EditText mPhoneView;
    private EditText mCodeView;
    private TextView mCodeButton;
    private int mSecondsLeft;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_reset;
    }

    @Override
    protected void initView() {
        // The title depends on whether a phone number is already stored.
        setTitle(TextUtils.isEmpty(SpConfigUtils.getPhone()) ? "绑定手机" : "修改手机");
        mPhoneView = findViewById(R.id.phone_reset_phone_et);
        mCodeView = findViewById(R.id.phone_reset_code_et);
        mCodeButton = findViewById(R.id.phone_reset_code_tv);
        setOnClickListener(R.id.phone_reset_code_tv, R.id.phone_reset_commit_btn);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        String phone = mPhoneView.getText().toString().trim();
        // Only the length is checked, after trimming, and the check comes before either button's
        // action, so a bad number stops both.
        if (phone.length() != 11) {
            toast(R.string.common_phone_input_error);
            return;
        }
        if (view.getId() == R.id.phone_reset_code_tv) {
            // Taps are ignored while the countdown runs. The countdown starts only after the
            // server confirms the send, so a failed send allows an immediate retry.
            if (mSecondsLeft > 0) {
                return;
            }
            EasyHttp.post(this)
                    .api(new GetCodeApi()
                            .setPhone(phone)
                            .setDevice()
                            .setPackageName("xiangyu")
                            .setEvent("changemobile"))
                    .request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            toast(data.getMessage());
                            // Seeding 60 and calling run() at once shows "60s"; each tick a second
                            // later shows one less, down to "1s", and the tick at 0 restores the
                            // label.
                            mSecondsLeft = COUNT_DOWN_SECONDS;
                            run();
                        }
                    });
        } else if (view.getId() == R.id.phone_reset_commit_btn) {
            String code = mCodeView.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                toast("请输入验证码");
                return;
            }
            EasyHttp.post(this)
                    .api(new ChangeMobileApi().setMobile(phone).setCaptcha(code))
                    .request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            toast(data.getMessage());
                            // The stored number is the one that was typed when commit was tapped.
                            SpConfigUtils.setPhone(phone);
                            finish();
                        }
                    });
        }
    }

    /**
     * One tick of the code button's countdown.
     */
    @Override
    public void run() {
        if (mSecondsLeft <= 0) {
            mCodeButton.setText("获取验证码");
            return;
        }
        mCodeButton.setText(mSecondsLeft + "s");
        // The count is lowered after it is shown, so the text counts the current second as well.
        mSecondsLeft--;
        // The chain of reposts ends only when mSecondsLeft has reached 0.
        postDelayed(this, 1000);
    }

    /**
     * 修改绑定手机: the new number and the SMS code sent to it.
     */
    public static final class ChangeMobileApi implements IRequestApi {

        /**
         * EasyHttp sends these fields under their own names as the request parameters.
         */
        private String mobile;
        private String captcha;

        public ChangeMobileApi setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public ChangeMobileApi setCaptcha(String captcha) {
            this.captcha = captcha;
            return this;
        }

        @NonNull
        @Override
        public String getApi() {
            return "user/changemobile";
        }
    }
}
