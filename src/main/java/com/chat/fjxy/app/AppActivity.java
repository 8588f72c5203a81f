/*
 * Base activity for the app's screens: it sets up the title bar, the immersive status bar and
 * screen scaling, and it shows one shared wait dialog that is reference-counted through the HTTP
 * listener callbacks onStart and onEnd. It also runs a recharge flow, started either by a
 * LiveEventBus message or by a call request that asks for payment. That flow chains getPayTypeA,
 * then getWalletInfo, then getRechargeNum, then showRechargeDialog, and finally getPayOrder, which
 * branches on the chosen pay type. For Alipay, the blocking SDK call runs on a worker thread, and
 * its result comes back through mHandler on the main thread.
 */
package com.chat.fjxy.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.callback.BDConvertLifecycleCallback;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.chat.fjxy.R;
import com.chat.fjxy.action.TitleBarAction;
import com.chat.fjxy.action.ToastAction;
import com.chat.fjxy.event.EventBusUtils;
import com.chat.fjxy.http.api.CallApi;
import com.chat.fjxy.http.api.PayOrderApi;
import com.chat.fjxy.http.api.PayTypeListApi;
import com.chat.fjxy.http.api.RechargeNumListApi;
import com.chat.fjxy.http.api.WalletInfoApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.http.model.PayAlipayResult;
import com.chat.fjxy.other.OtherUtil;
import com.chat.fjxy.other.PaymentHelper;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.ChatTimActivity;
import com.chat.fjxy.ui.bean.MatchFriendVideoBean;
import com.chat.fjxy.ui.bean.PayAmountEntity;
import com.chat.fjxy.ui.dialog.PayWebViewDialog;
import com.chat.fjxy.ui.dialog.RechargeDialog;
import com.chat.fjxy.ui.dialog.VideoMatchDialog;
import com.chat.fjxy.ui.dialog.WaitDialog;
import com.chat.fjxy.widget.VoiceRoomToast;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.tencent.qcloud.tuikit.tuicallkit.manager.bridge.CallKitService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CustomAdapt;

import okhttp3.Call;

public abstract class AppActivity extends BaseActivity
        implements ToastAction, TitleBarAction,
        OnHttpListener<Object>, EventBusUtils.EventBusSubscriber, CustomAdapt {

    /**
     * Found lazily by getTitleBar; it stays null, and is looked up again on the next call, while
     * obtainTitleBar finds nothing.
     */
    private TitleBar mTitleBar;
    private ImmersionBar mImmersionBar;
    private BaseDialog mDialog;
    /**
     * Dialog 显示计数
     */
    private int mDialogCount;
    /**
     * Both lists are created in initLayout and filled by the recharge request chain before
     * RechargeDialog receives them, so the chain must not start before initLayout has run.
     */
    private List<PayTypeListApi.Bean> mPayType;
    private List<RechargeNumListApi.Bean> mPayRecharge;
    private PayWebViewDialog.Builder mPayWebViewDialog;
    /**
     * Kept so that a new match while the dialog is still showing updates that dialog instead of
     * opening a second one.
     */
    private VideoMatchDialog videoMatchDialog;
    public VoiceRoomToast xToast;
    /**
     * Stays null until registerEventBus runs; unRegisterEventBus checks for null so it can be
     * called without a prior register.
     */
    protected EventBusUtils mEventBusUtils;

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * The count rises at once, but the dialog only appears after 300 ms, so short requests never
     * flash it. For example, onStart sets the count to 1, onEnd 100 ms later brings it back to 0,
     * and the delayed task then sees 0 and returns.
     */
    public void showDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        mDialogCount++;

        postDelayed(() -> {
            if (mDialogCount <= 0 || isFinishing() || isDestroyed()) {
                return;
            }

            // Created once and reused; it is not cancelable, so the user cannot close it while
            // requests are still counted.
            if (mDialog == null) {
                mDialog = new WaitDialog.Builder(this)
                        .setCancelable(false)
                        .create();
            }

            // Two delayed tasks can both reach this point, and this check stops the second one
            // from calling show again.
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }, 300);
    }

    /**
     * Two requests raise the count to 2; the first hide leaves it at 1 and the dialog stays; the
     * second hide reaches 0 and dismisses. The floor at 0 keeps extra hide calls from making the
     * count negative.
     */
    public void hideDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (mDialogCount > 0) {
            mDialogCount--;
        }

        if (mDialogCount != 0 || mDialog == null || !mDialog.isShowing()) {
            return;
        }

        mDialog.dismiss();
    }

    protected void registerEventBus() {
        // Each call builds a new EventBusUtils; call unRegisterEventBus before registering again
        // so the earlier one is released.
        mEventBusUtils = new EventBusUtils(this);
        mEventBusUtils.register();
    }

    protected void unRegisterEventBus() {
        if (mEventBusUtils != null) {
            mEventBusUtils.unRegister();
        }
    }

    /**
     * No-op default; subclasses override it to react to the events they registered for.
     */
    @Override
    public void onSubscriber(int eventType, Object data) {

    }

    @Override
    protected void initLayout() {
        // Runs first so the content view exists before getTitleBar searches it.
        super.initLayout();

        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }

        // 初始化沉浸式状态栏
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();

            if (getTitleBar() != null) {
                ImmersionBar.setTitleBar(this, getTitleBar());
            }
        }
        initEvent();

        // The lists are created before the observer below is attached, because its callback can
        // start the flow that fills them.
        mPayRecharge=new ArrayList<RechargeNumListApi.Bean>();
        mPayType=new ArrayList<PayTypeListApi.Bean>();
        // The observer is bound to this activity's lifecycle, and every AppActivity that reaches
        // initLayout attaches one, so a single message reaches each live instance; showRecharge
        // then picks which one acts.
        LiveEventBus.get("tim_call_status_recharge_msg", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String ev) {
                showRecharge();
            }
        });
    }

    private void initEvent() {

    }

    /**
     * Together with isBaseOnWidth returning false, AutoSize scales this screen against a design
     * height of 770 dp rather than against the width.
     */
    @Override
    public float getSizeInDp() {
        return 770f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * Nothing happens while ChatTimActivity is on top. Otherwise the recharge flow runs only when
     * this instance is the top activity.
     */
    public void showRecharge(){
        Log.e("栈顶",ActivityUtils.getTopActivity().getComponentName().getClassName());
        Log.e("栈顶1",getComponentName().getClassName());
        // Each live AppActivity receives the same bus message, so comparing the top activity with
        // this instance keeps the flow running once rather than once per screen.
        if (ActivityUtils.getTopActivity()instanceof ChatTimActivity){

        }else if (ActivityUtils.getTopActivity() == this){
            getPayTypeA();
        }
    }

    public void showVideoMatch(MatchFriendVideoBean bean) {
        // Compares class names, not instances, so the dialog opens when any activity of this same
        // class is on top.
        if (ActivityUtils.getTopActivity().getComponentName().getClassName().equals(getComponentName().getClassName())){
            if (videoMatchDialog!=null&&videoMatchDialog.isShowing()){
                videoMatchDialog.setData(bean);
            }else {
                videoMatchDialog=new VideoMatchDialog(this,R.style.home_vip_dialog,bean);
                videoMatchDialog.show();
            }
            // Set on every call so that the listener of a reused dialog also points at this
            // activity's callStatus.
            videoMatchDialog.setVideoMatchListener(new VideoMatchDialog.VideoMatchListener() {
                @Override
                public void call(MatchFriendVideoBean bean) {
                    callStatus(bean);
                }
            });
        }
    }

    private void callStatus(MatchFriendVideoBean callData){
        // Stream id is the user id followed by the epoch time in seconds; user 42 at 1234567 s
        // gives "421234567".
        String streamid= SpConfigUtils.getUserId()+""+System.currentTimeMillis()/1000;
        EasyHttp.post(this)
                .api(new CallApi()
                        .setFrom_user_id(""+ SpConfigUtils.getUserId())
                        .setTo_user_id(""+callData.getVideo_match().getUser_id())
                        .setRocess_node("launch")
                        .setTotal_time("0")
                        .setStreamid(streamid)
                        .setVoice_id("0")
                        .setType("video"))
                .request(new OnHttpListener<HttpData<CallApi.CallBean>>() {
                    @Override
                    public void onSucceed(HttpData<CallApi.CallBean> result) {
                        // A pay_next of 2 starts the recharge flow instead of a call; any other
                        // value starts a video call that invites the matched user's
                        // easemob_username.
                        if (result.getData().getPay_next()!=2){
                            List<String> inviteList=new ArrayList<>();
                            inviteList.add(callData.getVideo_match().getEasemob_username());
                            CallKitService.Companion.sharedInstance(AppActivity.this).startCall("", inviteList, TUICallDefine.MediaType.Video);
                        }else {
                            getPayTypeA();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onEnd(Call call) {

                    }
                });
    }

    /**
     * 充值弹框
     * @param money //余额
     * @param wealth_exp //充值提示金额
     */
    private void showRechargeDialog(String money, String wealth_exp) {
        RechargeDialog rechargeDialog=new RechargeDialog(this,R.style.home_vip_dialog);
        rechargeDialog.show();
        rechargeDialog.setTitleTips("哎呀,钻石不够了!");
        rechargeDialog.setMoney(money);
        rechargeDialog.setShowRechargeTips(wealth_exp);
        rechargeDialog.setPayType(mPayType);
        rechargeDialog.setPayRechargeNum(mPayRecharge);
        rechargeDialog.setPayTypeOnSelectListener(new RechargeDialog.PayOnSelectListener() {
            @Override
            public void pay(String num, String payType) {
                getPayOrder(num, payType);
                rechargeDialog.dismiss();
            }
        });

    }
    /**
     * First step of the recharge chain: a null or empty pay-type response keeps the old list and
     * ends the chain silently, so no dialog appears.
     */
    public void getPayTypeA(){
                EasyHttp.post(this)
                .api(new PayTypeListApi())
                .request(new OnHttpListener<HttpData<List<PayTypeListApi.Bean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<PayTypeListApi.Bean>> data) {
                        if (data!=null&&data.getData()!=null&&data.getData().size()>0){
                            mPayType.clear();
                            mPayType.addAll(data.getData());
                            getWalletInfo();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }
    /**
     * Appends the amounts into the fresh list that getWalletInfo has just created, then opens the
     * dialog with the balance and hint passed in.
     */
    private void getRechargeNum(String money,String wealth_exp){
        EasyHttp.post(this)
                .api(new RechargeNumListApi())
                .request(new OnHttpListener<HttpData<List<RechargeNumListApi.Bean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<RechargeNumListApi.Bean>> data) {
                        if (data!=null){
                            // A null response skips the dialog, and failures are ignored, so a
                            // broken chain just shows nothing.
                            mPayRecharge.addAll(data.getData());
                            showRechargeDialog(money,wealth_exp);
                        }

                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Saves the returned money and score to SpConfigUtils before the amount list is fetched, so
     * the stored balance is updated even if later steps fail.
     */
    private void getWalletInfo(){
        EasyHttp.post(this)
                .api(new WalletInfoApi())
                .request(new OnHttpListener<HttpData<WalletInfoApi.Bean>>() {
                    @Override
                    public void onSucceed(HttpData<WalletInfoApi.Bean> data) {
                        if (data!=null&&data.getData()!=null){
                            SpConfigUtils.setUserDiamond(data.getData().getMoney());
                            SpConfigUtils.setUserInte(data.getData().getScore());
                            // A new list for each run, so repeated recharge flows do not pile up
                            // duplicate amounts through the addAll in getRechargeNum.
                            mPayRecharge=new ArrayList<RechargeNumListApi.Bean>();
                            // recharge_amount is turned into a string with +"" to fill the
                            // dialog's hint text.
                            getRechargeNum(data.getData().getMoney(),data.getData().getRecharge_amount()+"");



                        }

                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }
    /**
     * 是否使用沉浸式状态栏
     */
    protected boolean isStatusBarEnabled() {
        // Subclasses return false to skip the ImmersionBar setup and the title-bar padding in
        // initLayout.
        return true;
    }

    /**
     * 是否使用状态栏深色字体
     */
    protected boolean isStatusBarDarkFont() {
        // 返回真表示黑色字体
        return true;
    }

    /**
     * 初始化沉浸式状态栏
     */
    public ImmersionBar getStatusBarConfig() {
        // Built once per activity; subclasses change the bar by overriding createStatusBarConfig
        // rather than this getter.
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                // 默认状态栏字体颜色为黑色
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true, 0.2f);
    }

    @Override
    public void setTitle(int id) {
        // Resolves the string and delegates, so both overloads also update the title bar.
        setTitle(getString(id));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

        // 设置标题栏的标题
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    @Override
    public TitleBar getTitleBar() {
        if (mTitleBar == null) {
            mTitleBar = obtainTitleBar(getContentView());
        }
        return mTitleBar;
    }

    /**
     * The title bar's left button behaves exactly like the back key.
     */
    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Activity routes plain startActivity calls through this method too, so every launch from
        // here gets the right-in slide.
        super.startActivityForResult(intent, requestCode, options);
        overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the left-side exit animation replaces the default one.
        overridePendingTransition(R.anim.left_in_activity, R.anim.left_out_activity);
    }

    /**
     * Requests that pass this activity as listener, including the HttpCallback(this) ones in
     * getPayOrder, drive the counted wait dialog through onStart and onEnd.
     */
    @Override
    public void onStart(Call call) {
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
        // Default success handling only toasts the server message when the result is an HttpData.
        if (result instanceof HttpData) {
            toast(((HttpData) result).getMessage());
        }
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and dropped on destroy; a delayed show still pending from
        // showDialog returns on isDestroyed, so it cannot recreate it.
        super.onDestroy();
        if (isShowDialog()) {
            mDialog.dismiss();
        }

        mDialog = null;
    }

    public void setConfig(){
        // The lifecycle callbacks only log. The launch event is sent when SpConfigUtils' first-run
        // flag equals "YES", and that send is called before init.
        BDConvertConfig config = new BDConvertConfig();
        config.setAutoSendLaunchEvent(true);
        config.setEnableLog(false);
        config.setPlaySessionEnable(true);
        config.setEnableOAID(true);
        config.setLifecycleCallback(new BDConvertLifecycleCallback() {
            /**
             * 控制台注册成功回调
             */
            @Override
            public void onInitSuccess() {
                Log.e("APPLICATION","初始化成功");
            }
            /**
             * 控制台注册失败回调
             *
             * @param errorCode
             * @param throwable
             */
            @Override
            public void onInitFailure(int errorCode, Throwable throwable) {
                Log.e("APPLICATION","初始化失败"+errorCode);
            }
            /**
             * 事件发送成功回调
             *
             * @param eventName
             * @param tag
             */
            @Override
            public void onEventSendSuccess(String eventName,String tag) {
                Log.e("APPLICATION","事件发送成功"+eventName+"---"+tag);
            }
            /**
             * 事件发送失败回调
             *
             * @param eventName
             * @param errorCode
             * @param message
             * @param throwable
             */
            @Override
            public void onEventSendFailure(String eventName, int errorCode, String message, Throwable throwable) {
                Log.e("APPLICATION","事件发送失败"+eventName+"---"+errorCode+"----"+message);
            }
            /**
             * 其他错误回调
             *
             * @param errCode
             * @param throwable
             */
            @Override
            public void onOtherError(int errCode, Throwable throwable) {

            }
        });
        if (SpConfigUtils.getIsFirst().equals("YES")){
            BDConvert.INSTANCE.sendLaunchEvent(this);
        }
        BDConvert.INSTANCE.init(AppApplication.getInstance(), config);
    }

    private void addEvent(String type,String price){
        // Sends a "recharge" analytics event holding user id, current time, nickname, pay type and
        // price, before any order request.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId",SpConfigUtils.getUserId()+"");
        map.put("date", OtherUtil.getMomentTime());
        map.put("nickname", SpConfigUtils.getNickName());
        map.put("payType",type);
        map.put("price",price);
        MobclickAgent.onEventObject(this, "recharge", map);
    }

    /**
     * @param price   金额
     * @param payType 支付方式
     */
    protected void getPayOrder(String price, String payType) {
        // Records the analytics event and then branches on the exact pay type string; an unmatched
        // type sends the event but no order request. The wechat_pfb branch leaves out
        // setPackageName.
        addEvent(payType,price);
        if ("alipay_app".equals(payType)) {
            EasyHttp.post(this)
                    .api(new PayOrderApi()
                            .setType(payType)
                            .setAct("recharge")
                            .setAmount(price)
                            .setDevice_id()
                            .setPackageName())
                    .request(new HttpCallback<HttpData<PayOrderApi.Bean>>(this) {
                        @Override
                        public void onSucceed(HttpData<PayOrderApi.Bean> data) {
                            if (data != null) {
                                // The reported amount is the price times 100, so "30" is sent as
                                // 3000.
                                ConvertReportHelper.onEventPurchase("recharge", "充值", "", 1, payType, "¥", true, Integer.parseInt(price)*100);
                                setAlipay(data.getData().getData());
                            }
                        }
                    });
        } else if ("wechat_pfb".equals(payType)) {
            EasyHttp.post(this)
                    .api(new PayOrderApi()
                            .setType(payType)
                            .setAct("recharge")
                            .setAmount(price)
                            .setDevice_id())
                    .request(new HttpCallback<HttpData<PayOrderApi.Bean>>(this) {
                        @Override
                        public void onSucceed(HttpData<PayOrderApi.Bean> data) {
                            if (data != null) {
                                ConvertReportHelper.onEventPurchase("recharge", "充值", "", 1, payType, "¥", true, Integer.parseInt(price)*100);
                                // A new builder each time, opened on the pay_url returned for this
                                // order.
                                mPayWebViewDialog = new PayWebViewDialog.Builder(AppActivity.this);
                                mPayWebViewDialog.setData(payType, data.getData().getPay_url());
                                mPayWebViewDialog.show();
                            }
                        }
                    });
        } else if ("wechat_app".equals(payType)) {
            EasyHttp.post(this)
                    .api(new PayOrderApi()
                            .setType(payType)
                            .setAct("recharge")
                            .setAmount(price)
                            .setDevice_id()
                            .setPackageName())
                    .request(new HttpCallback<HttpData<PayAmountEntity>>(this) {
                        @Override
                        public void onSucceed(HttpData<PayAmountEntity> data) {
                            if (data != null) {
                                ConvertReportHelper.onEventPurchase("recharge", "充值", "", 1, payType, "¥", true, Integer.parseInt(price)*100);
                                // Hands the returned order data to PaymentHelper to open WeChat
                                // pay.
                                new PaymentHelper().startWeChatPay(AppActivity.this, data.getData());
                            }
                        }
                    });
        } else if ("wechat_lianlian".equals(payType)) {
            EasyHttp.post(this)
                    .api(new PayOrderApi()
                            .setType(payType)
                            .setAct("recharge")
                            .setAmount(price)
                            .setDevice_id()
                            .setPackageName())
                    .request(new HttpCallback<HttpData<PayAmountEntity>>(this) {
                        @Override
                        public void onSucceed(HttpData<PayAmountEntity> data) {
                            if (data != null) {
                                // For this type the success handler reports the purchase and
                                // nothing more.
                                ConvertReportHelper.onEventPurchase("recharge", "充值", "", 1, payType, "¥", true, Integer.parseInt(price)*100);
                            }
                        }
                    });
        } else if ("inopay".equals(payType)) {
            EasyHttp.post(this)
                    .api(new PayOrderApi()
                            .setType(payType)
                            .setAct("recharge")
                            .setAmount(price)
                            .setDevice_id()
                            .setPackageName())
                    .request(new HttpCallback<HttpData<PayAmountEntity>>(this) {
                        @Override
                        public void onSucceed(HttpData<PayAmountEntity> data) {
                            if (data != null) {
                                ConvertReportHelper.onEventPurchase("recharge", "充值", "", 1, payType, "¥", true, Integer.parseInt(price)*100);
                                // ACTION_VIEW passes the returned payData URI to whichever app can
                                // handle it.
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(data.getData().getPayData());
                                intent.setData(content_url);
                                startActivity(intent);

                            }
                        }
                    });
        }

    }

    private void setAlipay(String orderinfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts its result
        // map to mHandler under what 1001.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(getActivity());
            Map<String, String> result = alipay.payV2(orderinfo, true);
            Message msg = new Message();
            msg.what = 1001;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Created with no Looper argument during activity construction, so it runs on the main thread
     * and can show toasts; it handles only messages tagged 1001 by setAlipay.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                // The cast holds because setAlipay always puts the Map returned by payV2 into
                // msg.obj.
                PayAlipayResult payAlipayResult = new PayAlipayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payAlipayResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payAlipayResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    toast("支付成功");
                } else {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    Log.e("handleMessage.........", resultStatus);
                    toast("支付失败");
                }
            }
        }
    };
}
