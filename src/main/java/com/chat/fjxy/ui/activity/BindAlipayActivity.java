/*
 * Lets the user enter or edit an Alipay withdrawal account, name and phone number, and submits
 * them after a confirmation dialog. initView reads the existing account from the intent extra and
 * prefills the fields when it has a name. The static start entry point passes through two around
 * advices. start wraps its arguments in a BindAlipayStartClosure and hands it to LogAspect. The
 * closure's run calls runCheckedStart, which applies the network check in checkNetAround, and only
 * with a connection does launch open the screen. Both annotations are read by reflection once and
 * cached in static fields.
 */
package com.chat.fjxy.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.chat.fjxy.R;
import com.chat.fjxy.aop.CheckNet;
import com.chat.fjxy.aop.CheckNetAspect;
import com.chat.fjxy.aop.Log;
import com.chat.fjxy.aop.LogAspect;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.GetWithdrawalAccountApi;
import com.chat.fjxy.http.api.WithdrawalAccountApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.manager.ActivityManager;
import com.chat.fjxy.ui.dialog.MessageDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.ClearEditText;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BindAlipayActivity extends AppActivity {

    private ClearEditText etBindAlipayAccount;
    private ClearEditText etBindAlipayName;
    private AppCompatTextView tvBindAlipayCommit;
    private GetWithdrawalAccountApi.Bean bean;
    /**
     * Intent extra key under which launch stores the account bean and initView reads it back.
     */
    public static final String ALIPAY_NAME = "alipay";
    private ClearEditText mEtBindAlipayPhone;

    // Cached annotations and join point metadata for the aspects around start()
    private static Annotation checkNetAnnotation;
    private static Annotation logAnnotation;
    /**
     * Describes start's execution for the aspects; the static initializer builds it once, before
     * any call to start can use it.
     */
    private static JoinPoint.StaticPart startJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BindAlipayActivity.java", BindAlipayActivity.class);
        // The modifier string "9" is public plus static in Java's modifier bits, matching the
        // declaration of start.
        startJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.chat.fjxy.ui.activity.BindAlipayActivity",
                        "android.content.Context:com.chat.fjxy.http.api.GetWithdrawalAccountApi$Bean", "context:bean", "",
                        "void"), 34);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_alipay;
    }

    @Override
    protected void initView() {
        bean = (GetWithdrawalAccountApi.Bean) getSerializable(ALIPAY_NAME);
        etBindAlipayAccount = findViewById(R.id.et_bind_alipay_account);
        etBindAlipayName = findViewById(R.id.et_bind_alipay_name);
        tvBindAlipayCommit = findViewById(R.id.tv_bind_alipay_commit);
        mEtBindAlipayPhone = findViewById(R.id.et_bind_alipay_phone);
        setOnClickListener(tvBindAlipayCommit);
        // The fields are prefilled only when the passed account already has a name; otherwise they
        // start empty for a new binding.
        if (!TextUtils.isEmpty(bean.getName())) {
            etBindAlipayAccount.setText(bean.getAcctount());
            etBindAlipayName.setText(bean.getName());
            mEtBindAlipayPhone.setText(bean.getMobile());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v == tvBindAlipayCommit) {
            // Fields are checked in the order name, account, phone, stopping at the first empty
            // one with its own toast.
            if (etBindAlipayName.getText().toString().isEmpty()) {
                toast("姓名不能为空");
                return;
            }

            if (etBindAlipayAccount.getText().toString().isEmpty()) {
                toast("账号不能为空");
                return;
            }
            if (mEtBindAlipayPhone.getText().toString().isEmpty()) {
                toast("手机号不能为空");
                return;
            }

            // Confirming the dialog is what triggers setWithdrawalAccount; nothing is sent before
            // that.
            new MessageDialog.Builder(this).setTitle("提示")
                    .setMessage("确定要绑定该账户吗？")
                    .setListener(dialog -> setWithdrawalAccount())
                    .show();
        }
    }


    /**
     * Sends the account with type "alipay". The shared HttpCallback handles failures, and success
     * shows the server message and closes the screen.
     */
    private void setWithdrawalAccount() {
        EasyHttp.post(this)
                .api(new WithdrawalAccountApi().setType("alipay")
                        .setName(etBindAlipayName.getText().toString())
                        .setMobile(mEtBindAlipayPhone.getText().toString())
                        .setAccount(etBindAlipayAccount.getText().toString())
                ).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> result) {
                toast(result.getMessage());
                finish();
            }
        });

    }

    // Runs the network check advice around the start body
    static final void runCheckedStart(Context context, GetWithdrawalAccountApi.Bean alipay, JoinPoint joinPoint) {
        // Reached from BindAlipayStartClosure.run when the log advice proceeds. It looks up the
        // CheckNet annotation on first use and caches it, so later calls skip the reflection.
        try {
            CheckNetAspect aspect = CheckNetAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = checkNetAnnotation;
            if (annotation == null) {
                annotation = BindAlipayActivity.class
                        .getDeclaredMethod("start", Context.class, GetWithdrawalAccountApi.Bean.class)
                        .getAnnotation(CheckNet.class);
                checkNetAnnotation = annotation;
            }
            checkNetAround(context, alipay, joinPoint, aspect, proceedingJoinPoint, (CheckNet) annotation);
        } catch (Throwable throwable) {
            // rethrow passes any throwable on unchanged, checked ones included, so callers see the
            // original exception rather than a wrapper.
            throw rethrow(throwable);
        }
    }

    @CheckNet
    @Log
    public static void start(Context context, GetWithdrawalAccountApi.Bean alipay) {
        try {
            // The join point carries no this or target because start is static, only its two
            // arguments.
            JoinPoint joinPoint = Factory.makeJP(startJoinPoint, null, null, context, alipay);
            LogAspect aspect = LogAspect.aspectOf();
            // The closure reads this array by position, so the order context, bean, join point
            // must match BindAlipayStartClosure.run.
            Object[] state = {context, alipay, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new BindAlipayStartClosure(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = logAnnotation;
            if (annotation == null) {
                annotation = BindAlipayActivity.class
                        .getDeclaredMethod("start", Context.class, GetWithdrawalAccountApi.Bean.class)
                        .getAnnotation(Log.class);
                logAnnotation = annotation;
            }
            // The log advice decides when to proceed; proceeding runs the closure and with it the
            // network check and the launch.
            aspect.aroundJoinPoint(proceedingJoinPoint, (Log) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void launch(Context context, GetWithdrawalAccountApi.Bean alipay, JoinPoint joinPoint) {
        Intent intent = new Intent(context, BindAlipayActivity.class);
        intent.putExtra(ALIPAY_NAME, alipay);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; without it Android throws when the intent is started.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // Shows a hint instead of launching when there is no active network connection
    private static final void checkNetAround(Context context, GetWithdrawalAccountApi.Bean alipay,
            JoinPoint joinPoint, CheckNetAspect aspect, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        // If the application or the connectivity service is unavailable, the check is skipped and
        // the screen opens anyway. Only a missing or disconnected active network stops the launch,
        // and the user sees a toast instead.
        Application application = ActivityManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    ToastUtils.show(R.string.common_network_hint);
                    return;
                }
            }
        }
        launch(context, alipay, proceedingJoinPoint);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
