/*
 * Lets the user enter or edit a bank account for withdrawals and sends it to the server. start()
 * first passes through a LogAspect around advice that receives a BindCardStartClosure. When that
 * advice proceeds, the closure calls startCheckedBody, which runs the network check before
 * startBody builds and fires the Intent. Once open, the screen reads the passed bean in initView
 * and prefills the form if the bean has a name. On commit it checks all five fields, asks for
 * confirmation, posts a WithdrawalAccountApi request and closes when the request succeeds.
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
import android.widget.EditText;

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
import com.hjq.shape.view.ShapeTextView;
import com.hjq.toast.ToastUtils;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BindCardActivity extends AppActivity {

    /**
     * Intent extra key under which start() stores the account bean; initView reads it back with
     * the literal "bank", so the two must stay equal.
     */
    public static final String BANK_NAME = "bank";
    // Cached @CheckNet and @Log annotations of start()
    private static Annotation ajc$anno$0;
    private static Annotation ajc$anno$1;
    /**
     * Static description of start()'s execution, filled once in the static initializer and shared
     * by every JoinPoint that start() builds.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private EditText mBindCardNoEt;
    private EditText mBindCardNameEt;
    private EditText mBindCardTrueNameEt;
    private EditText mBindCardIdEt;
    private EditText mBindCardMobileEt;
    private ShapeTextView mBindCardCommitSt;

    static {
        // Must run before start() is first called, because start() passes ajc$tjp_0 to
        // Factory.makeJP.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BindCardActivity.java", BindCardActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.chat.fjxy.ui.activity.BindCardActivity",
                "android.content.Context:com.chat.fjxy.http.api.GetWithdrawalAccountApi$Bean", "context:bean", "",
                "void"), 41);
    }

    static final void startCheckedBody(Context context, GetWithdrawalAccountApi.Bean bean, JoinPoint joinPoint) {
        try {
            CheckNetAspect aspect = CheckNetAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = BindCardActivity.class
                        .getDeclaredMethod("start", Context.class, GetWithdrawalAccountApi.Bean.class)
                        .getAnnotation(CheckNet.class);
                ajc$anno$0 = annotation;
            }
            startCheckNetAdvice(context, bean, joinPoint, aspect, proceedingJoinPoint, (CheckNet) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Only starts the screen when a network connection is available
    private static final void startCheckNetAdvice(Context context, GetWithdrawalAccountApi.Bean bean,
            JoinPoint joinPoint, CheckNetAspect aspect, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        // If the Application or the ConnectivityManager can't be obtained, the check is skipped
        // and the launch goes ahead. Only a manager reporting no active network, or one that is
        // not connected, stops the launch, with a toast.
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
        startBody(context, bean, proceedingJoinPoint);
    }

    @CheckNet
    @Log
    public static void start(Context context, GetWithdrawalAccountApi.Bean bean) {
        try {
            // Captures this call's arguments. The closure state keeps them in the order context,
            // bean, joinPoint, which is the order BindCardStartClosure.run casts them back by
            // index.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, null, context, bean);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] state = {context, bean, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new BindCardStartClosure(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$1;
            if (annotation == null) {
                annotation = BindCardActivity.class
                        .getDeclaredMethod("start", Context.class, GetWithdrawalAccountApi.Bean.class)
                        .getAnnotation(Log.class);
                ajc$anno$1 = annotation;
            }
            // The network check and the launch run only if this advice proceeds on the join point,
            // since proceeding is what runs the linked closure.
            aspect.aroundJoinPoint(proceedingJoinPoint, (Log) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Puts the bean into the Intent under BANK_NAME; initView reads it back as a Serializable. A
     * context that is not an Activity has no task to join, so FLAG_ACTIVITY_NEW_TASK is added;
     * Android refuses startActivity from such a context without it.
     */
    private static final void startBody(Context context, GetWithdrawalAccountApi.Bean bean, JoinPoint joinPoint) {
        Intent intent = new Intent(context, BindCardActivity.class);
        intent.putExtra(BANK_NAME, bean);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_card2;
    }

    @Override
    protected void initView() {
        // Reads back the bean that start() stored under BANK_NAME and keeps it for the prefill
        // below.
        bean = (GetWithdrawalAccountApi.Bean) getSerializable("bank");

        mBindCardNoEt = findViewById(R.id.bind_card_no_et);
        mBindCardNameEt = findViewById(R.id.bind_card_name_et);
        mBindCardTrueNameEt = findViewById(R.id.bind_card_true_name_et);
        mBindCardIdEt = findViewById(R.id.bind_card_id_et);
        mBindCardMobileEt = findViewById(R.id.bind_card_mobile_et);
        mBindCardCommitSt = findViewById(R.id.bind_card_commit_st);

        // A non-empty name is taken to mean an account is already bound, so all five fields are
        // filled from the bean; otherwise the form starts blank.
        if(!TextUtils.isEmpty(bean.getName())){
            mBindCardNoEt.setText(bean.getAcctount());
            mBindCardIdEt.setText(bean.getIdcard());
            mBindCardMobileEt.setText(bean.getMobile());
            mBindCardNameEt.setText(bean.getBank_name());
            mBindCardTrueNameEt.setText(bean.getName());
        }

        // Routes taps on the commit button to onClick.
        setOnClickListener(R.id.bind_card_commit_st);
    }

    @Override
    protected void initData() {

    }

    private GetWithdrawalAccountApi.Bean bean;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind_card_commit_st) {
            // Fields are checked in screen order and the first empty one stops the commit, so only
            // one prompt shows at a time. Only emptiness is tested, so a value made of spaces
            // passes.
            if (TextUtils.isEmpty(mBindCardNoEt.getText().toString())) {
                toast("请输入银行卡号");
                return;
            }
            if (TextUtils.isEmpty(mBindCardNameEt.getText().toString())) {
                toast("请输入银行名称");
                return;
            }
            if (TextUtils.isEmpty(mBindCardTrueNameEt.getText().toString())) {
                toast("请输入您的姓名");
                return;
            }
            if (TextUtils.isEmpty(mBindCardIdEt.getText().toString())) {
                toast("请输入您的身份证号");
                return;
            }
            if (TextUtils.isEmpty(mBindCardMobileEt.getText().toString())) {
                toast("请输入您的手机号");
                return;
            }

            // Nothing is sent until the user confirms in the dialog; the dialog's listener calls
            // setWithdrawalAccount.
            new MessageDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确定要绑定该账户吗？")
                    .setListener(dialog -> {
                        setWithdrawalAccount();
                    }).show();

        }
    }

    private void setWithdrawalAccount() {
        // Sends the form as a "bank" type account and reads each field at send time, so the
        // current text is what goes out. Only onSucceed is overridden here: it shows the server's
        // message and closes the screen.
        EasyHttp.post(this)
                .api(new WithdrawalAccountApi()
                        .setType("bank")
                        .setName(mBindCardTrueNameEt.getText().toString())
                        .setBankName(mBindCardNameEt.getText().toString())
                        .setIdCard(mBindCardIdEt.getText().toString())
                        .setMobile(mBindCardMobileEt.getText().toString())
                        .setAccount(mBindCardNoEt.getText().toString()))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        toast(result.getMessage());
                        finish();
                    }
                });
    }

    /**
     * Throws any Throwable without declaring it, by an unchecked cast to a type parameter. Callers
     * write throw rethrow$(...) so the catch block is seen to end there.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
