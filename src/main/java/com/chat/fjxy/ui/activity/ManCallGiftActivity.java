/*
 * Overlays gift sending and diamond recharge on the call screen inherited from CallMainActivity.
 * onCreate subscribes to three LiveEventBus channels and preloads the gift list and the payment
 * types. A verify event opens the gift dialog. Its confirm posts the gift to the server and, on
 * success, broadcasts a gift card that this same activity observes in order to play the animation.
 * A balance failure, the dialog's recharge button or a recharge status event all run
 * getWalletInfo, then getRechargeNum, then showRechargeDialog, then getPayOrder. The alipay_app
 * path calls the SDK on a worker thread and reports back through mHandler with message code 1001.
 */
package com.chat.fjxy.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.chat.fjxy.R;
import com.chat.fjxy.app.BaseDialog;
import com.chat.fjxy.easeutil.GiftSvgaBean;
import com.chat.fjxy.http.api.GiftGiveApi;
import com.chat.fjxy.http.api.GiftListApi;
import com.chat.fjxy.http.api.PayOrderApi;
import com.chat.fjxy.http.api.PayTypeListApi;
import com.chat.fjxy.http.api.RechargeNumListApi;
import com.chat.fjxy.http.api.WalletInfoApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.http.model.PayAlipayResult;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.other.OtherUtil;
import com.chat.fjxy.other.PaymentHelper;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.bean.GiftDialogListenerBean;
import com.chat.fjxy.ui.bean.PayAmountEntity;
import com.chat.fjxy.ui.bean.VoiceRoomGiftUserBean;
import com.chat.fjxy.ui.dialog.GiftDialog;
import com.chat.fjxy.ui.dialog.RechargeDialog;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.qcloud.tuikit.tuicallkit.manager.CallManager;
import com.tencent.qcloud.tuikit.tuicallkit.state.UserState;
import com.tencent.qcloud.tuikit.tuicallkit.view.CallMainActivity;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomHelloMessage;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class ManCallGiftActivity extends CallMainActivity {

    /**
     * getRoomGiftList replaces this list rather than mutating it, so a gift dialog built before
     * the response arrives keeps the empty list created in onCreate.
     */
    private List<GiftListApi.Bean> mGiftList;
    private String chatId;
    /**
     * Recharge tiers. getWalletInfo resets this to a new list before getRechargeNum fills it, so
     * repeated recharge flows do not pile up duplicate tiers.
     */
    private List<RechargeNumListApi.Bean> mPayRecharge;
    /**
     * Payment types, filled from onCreate and passed by reference to every recharge dialog this
     * activity opens.
     */
    private List<PayTypeListApi.Bean> mPayType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("接听电话","ManCallGiftActivity");

        // Only the arrival of the event matters and its string is not read; each post opens a new
        // gift dialog.
        LiveEventBus.get("tim_call_man_gift_msg_verify", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                showGiftDialog();
            }
        });

        // This also receives this activity's own posts from getRoomGiftGive, so the sender sees
        // the animation too. The URL suffix picks the player: Base_Url plus "a.svga" goes to
        // playSvga, and anything not ending in "svga" goes to playGiftAnimation.
        LiveEventBus.get("tim_custom_svga_msg_success", CustomHelloMessage.class).observe(this, new Observer<CustomHelloMessage>() {
            @Override
            public void onChanged(CustomHelloMessage customHelloMessage) {
                if (customHelloMessage!=null){
                    if (customHelloMessage.getGift_svga().endsWith("svga")){
                        playSvga(customHelloMessage.getGift_svga());
                    }else {
                        playGiftAnimation(customHelloMessage.getGift_svga());
                    }
                }
            }
        });

        LiveEventBus.get("tim_call_status_recharge_msg", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Only the activity on top of the stack reacts, so the event does not open a
                // recharge dialog behind another screen.
                if (ActivityUtils.getTopActivity() == ManCallGiftActivity.this){
                    getWalletInfo();
                }
            }
        });

        chatId = getIntent().getStringExtra("chatid");
        mGiftList = new ArrayList<>();
        // Both lists are requested once per creation. Each request fills its own field, so the
        // order in which they finish does not matter.
        getRoomGiftList();
        mPayRecharge = new ArrayList<>();
        mPayType = new ArrayList<>();
        getPayTypeList();
    }

    /**
     * Reads the call state each time the dialog opens, so the recipient reflects the remote users
     * at that moment. The dialog gets an empty user list because the recipient is fixed here,
     * outside the dialog.
     */
    private void showGiftDialog() {
        CallManager callManager = CallManager.Companion.getInstance();
        UserState userState = callManager.getUserState();
        // The call state holds a LinkedHashSet. Its insertion order makes the
        // chosen recipient the earliest-added remote user.
        LinkedHashSet<UserState.User> remoteUserList = userState.getRemoteUserList().get();
        // Gifts go to the first remote user of the call
        UserState.User user = null;
        // Takes the first element and stops. With no remote users, user stays null.
        for (UserState.User user1 : remoteUserList) {
            user = user1;
            break;
        }
        ArrayList<VoiceRoomGiftUserBean> userList = new ArrayList<>();
        // Copied to an effectively final local so the anonymous listener can capture it.
        UserState.User finalUser = user;
        new GiftDialog.Builder(this)
                .setGiftList(mGiftList)
                .setUserList(userList)
                .setListener(new GiftDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, GiftDialogListenerBean bean) {
                        // Without a remote user the confirm is dropped silently and no request is
                        // sent.
                        if (finalUser == null) {
                            return;
                        }
                        // The call user id passes through OtherUtil.getUserId before it becomes
                        // the receiver id sent to GiftGiveApi.
                        getRoomGiftGive(bean, OtherUtil.getUserId(finalUser.getId()));
                    }

                    @Override
                    public void onReCharge() {
                        // The recharge button starts the same wallet-then-recharge-dialog chain
                        // that runs after a balance failure.
                        getWalletInfo();
                    }
                }).show();
    }

    /**
     * Sends the gift chosen in the dialog. The dialog bean supplies the id, count and kind for the
     * request, and the name and image paths for the broadcast card.
     */
    private void getRoomGiftGive(GiftDialogListenerBean mGiftDialogListenerBean, String toUserId) {
        EasyHttp.post(this)
                .api(new GiftGiveApi()
                        .setGift_id(mGiftDialogListenerBean.getGift_id())
                        .setGift_num(mGiftDialogListenerBean.getGift_num())
                        .setReceive_userid(toUserId)
                        .setGift_kind(mGiftDialogListenerBean.getGift_kind())
                )
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        if (result != null) {
                            ToastUtils.show(result.getMessage());
                            // Builds the gift card. businessID marks it as a gift cell, and both
                            // image fields are joined onto BaseConfig.Base_Url, so the bean holds
                            // paths relative to that base. The price is always "0" and the sender
                            // id is the account stored on this device.
                            CustomHelloMessage customHelloCard = new CustomHelloMessage();
                            customHelloCard.businessID = "TUIGiftMessageCell";
                            customHelloCard.setGift_name(mGiftDialogListenerBean.getGift_name());
                            customHelloCard.setGift_image_url(BaseConfig.Base_Url+mGiftDialogListenerBean.getGift_thumbimage());
                            customHelloCard.setGift_price("0");
                            customHelloCard.setGift_svga(BaseConfig.Base_Url+mGiftDialogListenerBean.getGift_image());
                            customHelloCard.setGift_number(mGiftDialogListenerBean.getGift_num());
                            customHelloCard.setGift_send_id(SpConfigUtils.getHxAccount());
                            // The card's JSON is the custom payload, and the gift name serves as
                            // both the description and, through getBytes with the platform default
                            // charset, the extension bytes.
                            ChatMessageBuilder.buildCustomMessage(new Gson().toJson(customHelloCard), customHelloCard.getGift_name(), customHelloCard.getGift_name().getBytes());
                            // Posting here fires the observer registered in onCreate, which plays
                            // the animation for the sender.
                            LiveEventBus.get("tim_custom_svga_msg_success").post(customHelloCard);
                            Log.e("礼物JSON",new Gson().toJson(customHelloCard));
                            GiftSvgaBean giftSvgaBean = new GiftSvgaBean();
                            giftSvgaBean.setSvgaUrl(mGiftDialogListenerBean.getGift_image());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        String message = e.getMessage();
                        ToastUtils.show(message);
                        // Only failures whose message contains this balance text open the wallet
                        // and recharge flow. Any other failure only shows its message.
                        if (message != null && message.contains("余额")) {
                            getWalletInfo();
                        }
                    }
                });
    }

    /**
     * Loads gifts that are not VIP-only (vip_only "0"), using whatever paging setList_rows and
     * setPage apply. A failure is ignored and leaves the previous list in place.
     */
    private void getRoomGiftList() {
        EasyHttp.post(this)
                .api(new GiftListApi()
                        .setList_rows()
                        .setPage()
                        .setVip_only("0")
                )
                .request(new OnHttpListener<HttpData<List<GiftListApi.Bean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<GiftListApi.Bean>> result) {
                        if (result != null) {
                            // A missing or empty data list resets the field to a fresh empty list,
                            // while a null result leaves mGiftList untouched.
                            if (result.getData() != null && result.getData().size() > 0) {
                                mGiftList = result.getData();
                            } else {
                                mGiftList = new ArrayList<>();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Stores the returned diamond and score balances, then continues to getRechargeNum with money
     * as the balance to show and recharge_amount turned into text for the tip; for example, a
     * recharge_amount of 100 becomes "100". On failure the chain stops and no dialog appears.
     */
    private void getWalletInfo() {
        EasyHttp.post(this)
                .api(new WalletInfoApi())
                .request(new OnHttpListener<HttpData<WalletInfoApi.Bean>>() {
                    @Override
                    public void onSucceed(HttpData<WalletInfoApi.Bean> result) {
                        if (result != null && result.getData() != null) {
                            SpConfigUtils.setUserDiamond(result.getData().getMoney());
                            SpConfigUtils.setUserInte(result.getData().getScore());
                            // Reset before the tier request so that addAll starts from an empty
                            // list.
                            mPayRecharge = new ArrayList<>();
                            getRechargeNum(result.getData().getMoney(), result.getData().getRecharge_amount() + "");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Called from onCreate. addAll appends to the list that was created there.
     */
    private void getPayTypeList() {
        EasyHttp.post(this)
                .api(new PayTypeListApi())
                .request(new OnHttpListener<HttpData<List<PayTypeListApi.Bean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<PayTypeListApi.Bean>> result) {
                        if (result != null && result.getData() != null && result.getData().size() > 0) {
                            mPayType.addAll(result.getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * The dialog opens only after the tiers arrive, so it never shows with an unfilled tier list.
     * A failed tier request shows no dialog at all.
     */
    private void getRechargeNum(String money, String show_amount) {
        EasyHttp.post(this)
                .api(new RechargeNumListApi())
                .request(new OnHttpListener<HttpData<List<RechargeNumListApi.Bean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<RechargeNumListApi.Bean>> result) {
                        if (result != null) {
                            mPayRecharge.addAll(result.getData());
                            showRechargeDialog(money, show_amount);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * The dialog is shown before its fields are set, and it receives the shared lists themselves.
     * When a pay option is picked, the order request starts and the dialog is dismissed without
     * waiting for the response.
     */
    private void showRechargeDialog(String money, String show_amount) {
        RechargeDialog rechargeDialog = new RechargeDialog(ManCallGiftActivity.this, R.style.home_vip_dialog);
        rechargeDialog.show();
        rechargeDialog.setTitleTips("哎呀,钻石不够了!");
        rechargeDialog.setMoney(money);
        rechargeDialog.setShowRechargeTips(show_amount);
        rechargeDialog.setPayRechargeNum(mPayRecharge);
        rechargeDialog.setPayType(mPayType);
        rechargeDialog.setPayTypeOnSelectListener(new RechargeDialog.PayOnSelectListener() {
            @Override
            public void pay(String recharge_amount, String payType) {
                getPayOrder(recharge_amount, payType);
                rechargeDialog.dismiss();
            }
        });
    }

    /**
     * Chooses the order request by the pay type picked in the dialog. Each branch sends act
     * "recharge" with the chosen amount; a type not listed here sends nothing.
     */
    protected void getPayOrder(String recharge_amount, String payType) {
        if ("alipay_app".equals(payType)) {
            EasyHttp.post(this)
                    .api(new PayOrderApi()
                            .setType(payType)
                            .setAct("recharge")
                            .setAmount(recharge_amount)
                            .setDevice_id()
                            .setPackageName()
                    )
                    .request(new OnHttpListener<HttpData<PayOrderApi.Bean>>() {
                        @Override
                        public void onSucceed(HttpData<PayOrderApi.Bean> result) {
                            if (result != null) {
                                // For alipay_app the inner data field is the order string handed
                                // to the SDK.
                                setAlipay(result.getData().getData());
                            }
                        }

                        @Override
                        public void onFail(Exception e) {

                        }
                    });
        } else if ("wechat_pfb".equals(payType)) {
            EasyHttp.post(this)
                    .api(new PayOrderApi()
                            .setType(payType)
                            .setAct("recharge")
                            .setAmount(recharge_amount)
                            .setDevice_id()
                    )
                    .request(new OnHttpListener<HttpData<PayOrderApi.Bean>>() {
                        @Override
                        public void onSucceed(HttpData<PayOrderApi.Bean> result) {

                        }

                        @Override
                        public void onFail(Exception e) {

                        }
                    });
        } else if ("wechat_app".equals(payType)) {
            EasyHttp.post(this)
                    .api(new PayOrderApi()
                            .setType(payType)
                            .setAct("recharge")
                            .setAmount(recharge_amount)
                            .setDevice_id()
                            .setPackageName()
                    )
                    .request(new OnHttpListener<HttpData<PayAmountEntity>>() {
                        @Override
                        public void onSucceed(HttpData<PayAmountEntity> result) {
                            if (result != null) {
                                // For wechat_app the whole PayAmountEntity is handed to
                                // PaymentHelper to start the payment.
                                PaymentHelper paymentHelper = new PaymentHelper();
                                paymentHelper.startWeChatPay(ManCallGiftActivity.this, result.getData());
                            }
                        }

                        @Override
                        public void onFail(Exception e) {

                        }
                    });
        } else if ("wechat_lianlian".equals(payType)) {
            EasyHttp.post(this)
                    .api(new PayOrderApi()
                            .setType(payType)
                            .setAct("recharge")
                            .setAmount(recharge_amount)
                            .setDevice_id()
                            .setPackageName()
                    )
                    .request(new OnHttpListener<HttpData<PayAmountEntity>>() {
                        @Override
                        public void onSucceed(HttpData<PayAmountEntity> result) {

                        }

                        @Override
                        public void onFail(Exception e) {

                        }
                    });
        } else if ("inopay".equals(payType)) {
            EasyHttp.post(this)
                    .api(new PayOrderApi()
                            .setType(payType)
                            .setAct("recharge")
                            .setAmount(recharge_amount)
                            .setDevice_id()
                            .setPackageName()
                    )
                    .request(new OnHttpListener<HttpData<PayAmountEntity>>() {
                        @Override
                        public void onSucceed(HttpData<PayAmountEntity> result) {
                            // For inopay the returned pay data is opened as a URI by whatever app
                            // handles ACTION_VIEW, such as a browser. The outcome of that payment
                            // is not reported back to this screen.
                            if (result != null) {
                                // 定义意图
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // 设置地址
                                intent.setData(Uri.parse(result.getData().getPayData()));
                                // 打开浏览器
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            // Only this branch shows the failure message to the user.
                            ToastUtils.show(e.getMessage());
                        }
                    });
        }
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it is bound
     * to the main thread's looper and its toasts run on the UI thread.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 1001 is the code setAlipay uses for payV2 results, and other codes are ignored.
            if (msg.what == 1001) {
                // msg.obj holds the Map returned by payV2, which is why the cast is unchecked.
                @SuppressWarnings("unchecked")
                PayAlipayResult payResult = new PayAlipayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    ToastUtils.show("支付成功");
                } else {
                    Log.e("handleMessage.........", resultStatus);
                    ToastUtils.show("支付失败");
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                }
            }
        }
    };

    /**
     * payV2 blocks until the SDK finishes, so it runs on a new thread. Passing true lets the SDK
     * show its own loading UI, and the result returns to the main thread through mHandler as
     * message 1001.
     */
    private void setAlipay(String ali_info) {
        Runnable mRunnable = () -> {
            PayTask alipay = new PayTask(ManCallGiftActivity.this);
            Map<String, String> result = alipay.payV2(ali_info, true);
            Message msg = new Message();
            msg.what = 1001;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread mThread = new Thread(mRunnable);
        mThread.start();
    }
}
