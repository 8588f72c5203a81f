/*
 * Shows a chat screen for the conversation whose id arrives in the "id" extra, with the window
 * marked secure. initView reads the extras, binds the header and gift views and prepares the SVGA
 * player. initData loads the other user's profile into the header, preloads pay types and
 * subscribes to LiveEventBus channels. A recharge request runs a chain of steps: the
 * "open_recharge_dialog" event, then wallet info, then recharge amounts, then RechargeDialog, then
 * getPayOrder. The lists mPayType and mPayRecharge are filled by network callbacks and read when
 * the dialog opens, and both ways out of the screen post "refresh_msg" first.
 */
package com.chat.fjxy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.BaseDialog;
import com.chat.fjxy.easeutil.GiftSvgaBean;
import com.chat.fjxy.http.api.PayTypeListApi;
import com.chat.fjxy.http.api.RechargeNumListApi;
import com.chat.fjxy.http.api.UserInfoApi;
import com.chat.fjxy.http.api.WalletInfoApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.OtherUtil;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.dialog.MenuDialog;
import com.chat.fjxy.ui.dialog.PayWebViewDialog;
import com.chat.fjxy.ui.dialog.PermissionTipsDialog;
import com.chat.fjxy.ui.dialog.RechargeDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.view.ShapeView;
import com.hjq.toast.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qcloud.tuikit.timcommon.util.SvgaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 聊天界面
 */
public class ChatActivity extends AppActivity {

    private int mWindowHeight = 0;

    /**
     * Read from the "type" extra and 0 when the extra is absent.
     */
    private int chatType;
    /**
     * Chat id from the "id" extra; OtherUtil.getUserId derives from it the user id used for the
     * profile request, the home page and the complaint screen.
     */
    private String conversationId;
    /**
     * Stays null until getUserInfo succeeds, and while it is null the menu's home page entry does
     * nothing.
     */
    private UserInfoApi.Bean userBean;
    private PayWebViewDialog.Builder mPayWebViewDialog;
    /**
     * Recharge amount options, replaced by a new list on each wallet fetch and then filled by
     * getRechargeNum before the dialog is shown.
     */
    private List<RechargeNumListApi.Bean> mPayRecharge;
    /**
     * Created in initData before getPayTypeList runs, so the async addAll has a list to fill; the
     * dialog gets whatever has loaded by the time it opens.
     */
    private List<PayTypeListApi.Bean> mPayType;
    private TextView mChatMessageTitleTv, mChatUserStatusTv, mTvGiftName;
    private TextView chat_message_zy_tv;
    private ShapeView mChatUserStatusSv;
    private ImageView mIvGiftAnim;
    /**
     * Overwritten in initView by getStringExtra, so it becomes null when the caller passed no
     * "nickName" extra.
     */
    private String nickName = "";

    private SVGAImageView mVideoCallSvga;
    private SvgaUtils svgaUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this window and blanks it in the
        // recent apps list.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

    }

    /**
     * The extra keys written here must match the keys initView reads back.
     */
    public static void actionStart(Context context, String id, int type, String nickName) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("nickName", nickName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        conversationId = getIntent().getStringExtra("id");
        chatType = getIntent().getIntExtra("type", 0);
        nickName = getIntent().getStringExtra("nickName");
        mChatMessageTitleTv = findViewById(R.id.chat_message_title_tv);
        chat_message_zy_tv = findViewById(R.id.chat_message_zy_tv);
        mChatUserStatusTv = findViewById(R.id.chat_user_status_tv);
        mChatUserStatusSv = findViewById(R.id.chat_user_status_sv);
        mIvGiftAnim = findViewById(R.id.iv_gift_anim);
        mTvGiftName = findViewById(R.id.tv_gift_name);
        mVideoCallSvga = findViewById(R.id.video_call_svga);

        // Has an empty body in this class, so the call does nothing.
        initChatFragment();

        chat_message_zy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the personal center with fixed arguments 1 and "bbs"; parseInt expects
                // getUserId to return decimal digits and throws NumberFormatException otherwise.
                PersonalCenterActivity.start(ChatActivity.this, Integer.parseInt(OtherUtil.getUserId(conversationId)), 1, "bbs");
            }
        });
        setOnClickListener(R.id.chat_message_back_iv);

        // The single player instance is prepared here and reused by the "send_msg_svga" observer
        // for every SVGA gift.
        svgaUtils = new SvgaUtils(this, mVideoCallSvga);
        svgaUtils.initAnimator();
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chat_message_back_iv) {
            // Notifies listeners on "refresh_msg" before closing, matching onBackPressed so that
            // both exits send the same signal.
            LiveEventBus.get("refresh_msg").post("");
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        LiveEventBus.get("refresh_msg").post("");
        super.onBackPressed();
    }

    @Override
    protected void initData() {
        // The profile request goes out first; the two lists are created before getPayTypeList so
        // its callback can append to them.
        getUserInfo();
        mPayRecharge = new ArrayList<>();
        mPayType = new ArrayList<>();
        getPayTypeList();

        // Observing with this activity as owner ties the subscription to the activity's lifecycle.
        LiveEventBus.get("record_permission", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                // Only when recording is not yet granted: the explanation dialog is shown, then
                // the system request is made.
                if (!XXPermissions.isGranted(getActivity(), Permission.RECORD_AUDIO)) {
                    PermissionTipsDialog permissionTipsDialog = new PermissionTipsDialog(ChatActivity.this.getActivity(), R.style.home_vip_dialog);
                    permissionTipsDialog.show();
                    permissionTipsDialog.setTitleTips("权限说明");
                    permissionTipsDialog.setInfo("录音权限：允许附近相遇访问您的录音权限来实现向对方发送语音消息");
                    //请求录音权限
                    XXPermissions.with(getActivity())
                            .permission(Permission.RECORD_AUDIO)
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean allGranted) {
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                    ToastUtils.show("你拒绝了权限，无法使用录音权限");
                                }
                            });
                }
            }
        });


        // Subscribed with an empty handler, so the event has no effect on this screen.
        LiveEventBus.get("send_msg_error", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
            }
        });
        // Forwards the event as "send_msg_success" with an empty payload.
        LiveEventBus.get("recharge_insert_message", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                LiveEventBus.get("send_msg_success").post("");
            }
        });
        LiveEventBus.get("open_recharge_dialog", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Starts the recharge chain; the dialog appears only after both the wallet request
                // and the amount request succeed.
                getWalletInfo();
            }
        });
        LiveEventBus.get("send_msg_svga", GiftSvgaBean.class).observe(this, new Observer<GiftSvgaBean>() {
            @Override
            public void onChanged(GiftSvgaBean bean) {
                if (bean != null) {
                    // SVGA 动画直接播放，其他格式用图片展示
                    if (bean.getSvgaUrl().endsWith("svga")) {
                        svgaUtils.startAnimator(bean.getSvgaUrl());
                    } else {
                        Glide.with(ChatActivity.this)
                                .load(bean.getSvgaUrl())
                                .into(mIvGiftAnim);
                        mTvGiftName.setText("收到" + bean.getGiftName() + " x" + bean.getGiftNum());

                        // Both the image and its caption are animated through
                        // OtherUtil.startCenter.
                        OtherUtil.startCenter(mIvGiftAnim);
                        OtherUtil.startCenter(mTvGiftName);
                    }
                }
            }
        });
    }

    /**
     * Fetches the wallet, caches money and score, then asks for recharge amounts with the balance
     * and recharge_amount as the dialog's tip text.
     */
    private void getWalletInfo() {
        EasyHttp.post(this)
                .api(new WalletInfoApi())
                .request(new HttpCallback<HttpData<WalletInfoApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<WalletInfoApi.Bean> data) {
                        if (data != null) {
                            if (data.getData() != null) {
                                SpConfigUtils.setUserDiamond(data.getData().getMoney());
                                SpConfigUtils.setUserInte(data.getData().getScore());
                                //显示充值
                                mPayRecharge = new ArrayList<>();
                                // Concatenating with "" turns recharge_amount into a String
                                // whatever its type.
                                getRechargeNum(data.getData().getMoney(), "" + data.getData().getRecharge_amount());
                            }

                        }
                    }
                });
    }

    /**
     * Builds and shows the recharge dialog with the current amounts and pay types; show is called
     * before the setters run.
     */
    private void showRechargeDialog(String money, String mPayRechargeTips) {
        final RechargeDialog rechargeDialog = new RechargeDialog(getActivity(), R.style.home_vip_dialog);
        rechargeDialog.show();
        rechargeDialog.setTitleTips("哎呀,钻石不够了!");
        rechargeDialog.setMoney(money);
        //设置充值说明
        rechargeDialog.setShowRechargeTips(mPayRechargeTips);
        rechargeDialog.setPayRechargeNum(mPayRecharge);
        rechargeDialog.setPayType(mPayType);
        rechargeDialog.setPayTypeOnSelectListener(new RechargeDialog.PayOnSelectListener() {
            @Override
            public void pay(String id, String money) {
                // Hands the chosen option id and amount to getPayOrder, then closes the dialog.
                getPayOrder(id, money);
                rechargeDialog.dismiss();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Logs every resume at error level under the tag "onResume".
        Log.e("onResume", "onResume");
    }


    /**
     * Appends the server's pay types to mPayType and does nothing when the response is null.
     */
    private void getPayTypeList() {
        EasyHttp.post(this)
                .api(new PayTypeListApi())
                .request(new HttpCallback<HttpData<List<PayTypeListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<PayTypeListApi.Bean>> data) {
                        if (data != null) {
                            mPayType.addAll(data.getData());
                        }

                    }
                });
    }

    /**
     * When the response is null no dialog appears; otherwise the amounts are appended and the
     * dialog opens with the given money and tips.
     */
    private void getRechargeNum(String money, String mPayRechargeTips) {
        EasyHttp.post(this)
                .api(new RechargeNumListApi())
                .request(new HttpCallback<HttpData<List<RechargeNumListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<RechargeNumListApi.Bean>> data) {
                        if (data != null) {
                            mPayRecharge.addAll(data.getData());
                            showRechargeDialog(money, mPayRechargeTips);
                        }

                    }
                });
    }


    @Override
    public void onRightClick(View view) {

        // The order of the entries must match the switch below: index 0 opens the home page and
        // index 1 opens the complaint screen.
        List<String> list = new ArrayList<>();
        list.add("进ta主页");
        list.add("投诉");
        new MenuDialog.Builder(this)
                .setCancel(getString(R.string.common_cancel))
                .setList(list)
                .setListener(new MenuDialog.OnListener() {

                    @Override
                    public void onSelected(BaseDialog dialog, int position, Object object) {
                        switch (position) {
                            case 0:
                                if (userBean == null) {
                                    break;
                                }
                                // Passes the loaded user's is_open_box value along with the parsed
                                // user id.
                                PersonalCenterActivity.start(ChatActivity.this, Integer.parseInt(OtherUtil.getUserId(conversationId)), userBean.getIs_open_box(), "other");
                                break;
                            case 1:
                                // The user id is sent as a String with the fixed type "user" and
                                // title "举报用户".
                                FeedbackActivity.start(ChatActivity.this, "" + OtherUtil.getUserId(conversationId), "user", "举报用户");
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Fills the header from the other user's profile; onFail is empty, so on failure the header
     * keeps its layout defaults.
     */
    private void getUserInfo() {
        EasyHttp.post(this)
                .api(new UserInfoApi().setUser_id(OtherUtil.getUserId(conversationId)))
                .request(new OnHttpListener<HttpData<UserInfoApi.Bean>>() {
                    @Override
                    public void onSucceed(HttpData<UserInfoApi.Bean> data) {
                        if (data != null) {
                            userBean = data.getData();
                            // A non-empty note name wins over the nickname.
                            if (!TextUtils.isEmpty(data.getData().getNotename())) {
                                mChatMessageTitleTv.setText(data.getData().getNotename());
                            } else {
                                mChatMessageTitleTv.setText(data.getData().getNickname());
                            }
                            // A VIP level above 0 gets the accent color, and 0 or below gets
                            // black.
                            if (data.getData().getVip_level() > 0) {
                                mChatMessageTitleTv.setTextColor(Color.parseColor("#f7a336"));
                            } else {
                                mChatMessageTitleTv.setTextColor(Color.parseColor("#000000"));
                            }
                            //判断是否在线
                            if (data.getData().getIs_invisible() == 0) {
                                if (data.getData().getRoom_online_status().getIs_online() == 1) {
                                    mChatUserStatusTv.setText("在线");
                                    mChatUserStatusSv.getShapeDrawableBuilder().setSolidColor(
                                            getResources().getColor(R.color.green)).intoBackground();
                                    mChatUserStatusTv.setTextColor(getResources().getColor(R.color.green));
                                } else {
                                    mChatUserStatusTv.setText("离线");
                                    mChatUserStatusSv.getShapeDrawableBuilder().setSolidColor(
                                            getActivity().getResources().getColor(R.color.gray)).intoBackground();
                                    mChatUserStatusTv.setTextColor(getResources().getColor(R.color.gray));
                                }
                            } else {
                                mChatUserStatusTv.setText("离线");
                                mChatUserStatusSv.getShapeDrawableBuilder().setSolidColor(
                                        getActivity().getResources().getColor(R.color.gray)).intoBackground();
                                mChatUserStatusTv.setTextColor(getResources().getColor(R.color.gray));
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Empty body; the chat fragment is not set up here.
     */
    private void initChatFragment() {
    }

}
