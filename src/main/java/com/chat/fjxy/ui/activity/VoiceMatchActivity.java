/*
 * Runs a timed matchmaking screen in one of three modes (text chat, voice call or video call),
 * chosen by the "type" extra. After setup, startMatch shows an in-progress state, checks the
 * microphone permission for non-text modes, and calls match three seconds later. A server match
 * either opens a chat directly or goes through callStatus, which registers the call before the
 * call kit starts it. When the server reports the balance is too low, getWalletInfo and
 * showRechargeDialog offer a top-up, using the pay-type and amount lists that were fetched in the
 * background when the screen opened.
 */
package com.chat.fjxy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chat.fjxy.R;
import com.chat.fjxy.TIMUtil;
import com.chat.fjxy.aop.CheckNet;
import com.chat.fjxy.aop.Log;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.CallApi;
import com.chat.fjxy.http.api.PayTypeListApi;
import com.chat.fjxy.http.api.RechargeNumListApi;
import com.chat.fjxy.http.api.VoiceMatchApi;
import com.chat.fjxy.http.api.WalletInfoApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.other.OtherUtil;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.dialog.PayWebViewDialog;
import com.chat.fjxy.ui.dialog.PermissionTipsDialog;
import com.chat.fjxy.ui.dialog.RechargeDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.toast.ToastUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.tencent.qcloud.tuikit.tuicallkit.manager.bridge.CallKitService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@SuppressWarnings("all")
public class VoiceMatchActivity extends AppActivity {

    /**
     * Plays the looping matching animation decoded from assets in initView.
     */
    private SVGAImageView mIvBlindBoxSvga;
    private ImageView mVoiceMatchIconIv;
    private ShapeTextView voiceMatchSt;
    /**
     * Match mode read from the launch intent; "word" and "voice" are compared literally, and match
     * only places a video call when it equals "video".
     */
    private String type;
    private PayWebViewDialog.Builder mPayWebViewDialog;
    /**
     * Top-up amounts and pay types, both filled asynchronously by getRechargeNum and
     * getPayTypeList and later handed to the recharge dialog; they start empty so the dialog
     * always gets a list.
     */
    private List<RechargeNumListApi.Bean> mPayRecharge;
    private List<PayTypeListApi.Bean> mPayType;

    @CheckNet
    @Log
    public static void start(Context context, String type) {
        // The mode travels as the "type" extra, which initView reads back.
        Intent intent = new Intent(context, VoiceMatchActivity.class);
        intent.putExtra("type", type);
        // A non-Activity context has no task to join, so the new screen needs its own task.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_match;
    }

    @Override
    protected void initView() {
        type = getString("type");
        // Any value other than "word" or "voice" gets the third title.
        if (type.equals("word")) {
            setTitle("文字匹配");
        } else if (type.equals("voice")) {
            setTitle("语音匹配");
        } else {
            setTitle("视频速配");
        }
        mIvBlindBoxSvga = findViewById(R.id.iv_blind_box_svga);
        mVoiceMatchIconIv = findViewById(R.id.voice_match_icon_iv);

        voiceMatchSt = findViewById(R.id.voice_match_st);
        // Shows the user's own avatar, cropped to a circle, beside the animation.
        Glide.with(VoiceMatchActivity.this).load(SpConfigUtils.getAvatar()).circleCrop().into(mVoiceMatchIconIv);

        try {
            SVGAParser parser = new SVGAParser(getContext());
            // Decoding runs asynchronously; onComplete sets the parsed animation and steps to
            // frame 0 with playback on. A decode error is ignored, leaving the view blank.
            parser.decodeFromAssets("svga_matching.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (mIvBlindBoxSvga != null) {
                        mIvBlindBoxSvga.setVideoItem(videoItem);
                        mIvBlindBoxSvga.stepToFrame(0, true);
                    }
                }

                @Override
                public void onError() {

                }
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The lists must exist before the two fetches below, because their callbacks append into
        // them.
        mPayRecharge = new ArrayList<>();
        mPayType = new ArrayList<>();
        getPayTypeList();
        getRechargeNum();
        // Matching begins right away on entry; the button gets no click handling here.
        startMatch();
        setOnClickListener(R.id.voice_match_st);
    }

    private void startMatch() {
        // Text mode needs no permission and goes straight to the delayed match.
        if (type.equals("word")) {
            voiceMatchSt.setText("正在匹配中...");
            // Disabling the button marks a match as pending; onResume and the result callbacks
            // rely on this flag.
            voiceMatchSt.setEnabled(false);
            // The no-argument Handler posts to the calling thread's looper, so match runs on the
            // UI thread after 3000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    match();
                }
            }, 3000);
        } else {
            // Voice and video calls need the microphone, so the permission is checked first.
            if (XXPermissions.isGranted(getActivity(), Permission.RECORD_AUDIO)) {
                voiceMatchSt.setText("正在匹配中...");
                voiceMatchSt.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        match();
                    }
                }, 3000);
            } else {
                // Shows an explanation dialog before the system prompt; the dialog is shown first
                // and filled in afterwards.
                PermissionTipsDialog permissionTipsDialog = new PermissionTipsDialog(getActivity(), R.style.home_vip_dialog);
                permissionTipsDialog.show();
                permissionTipsDialog.setTitleTips("权限说明");
                permissionTipsDialog.setInfo("录音权限：允许附近相遇访问您的录音权限来实现和对方进行语音通话");
                XXPermissions.with(getActivity()).permission(Permission.RECORD_AUDIO).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // On a grant this repeats the same pending state and 3-second delay as the
                        // already-granted branch.
                        voiceMatchSt.setText("正在匹配中...");
                        voiceMatchSt.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                match();
                            }
                        }, 3000);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // On denial only a toast appears; the button keeps its enabled state and
                        // no match is attempted.
                        ToastUtils.show("你拒绝了权限，无法使用录音权限");
                    }
                });
            }
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the button each time the screen comes to the foreground, unless a match is pending.
        if (voiceMatchSt.isEnabled()) {
            voiceMatchSt.setText("开始匹配");
            voiceMatchSt.setEnabled(true);
        }
    }

    private void match() {
        // Asks the server for a partner in the current mode; a non-empty username in the reply
        // means a match was found.
        EasyHttp.post(this)
                .api(new VoiceMatchApi().setType(type))
                .request(new OnHttpListener<HttpData<VoiceMatchApi.Bean>>() {
                    @Override
                    public void onSucceed(HttpData<VoiceMatchApi.Bean> result) {
                        // Re-enabling first means onResume will reset the label if the user
                        // returns to this screen.
                        voiceMatchSt.setEnabled(true);
                        if (result != null) {
                            if (!TextUtils.isEmpty(result.getData().getEasemob_username())) {
                                if (type.equals("word")) {
                                    // Text mode opens a chat at once, building the avatar URL by
                                    // prefixing the base URL to the returned path.
                                    TIMUtil.startDefChatActivity(VoiceMatchActivity.this, result.getData().getEasemob_username(), result.getData().getNickname(), BaseConfig.Base_Url + result.getData().getAvatar());
                                } else if (type.equals("voice")) {
                                    callStatus(result.getData().getEasemob_username(), "voice");
                                } else if (type.equals("video")) {
                                    callStatus(result.getData().getEasemob_username(), "video");
                                }
                            } else {
                                // An empty username means no partner was found; the label goes
                                // back to its start text so the user can retry.
                                voiceMatchSt.setText("开始匹配");
                                toast("匹配失败，请重新匹配");
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed request only re-enables the button.
                        voiceMatchSt.setEnabled(true);
                    }
                });
    }

    /**
     * 呼叫状态
     */
    private void callStatus(String hxName, String callType) {
        // The target id comes from the match result; an empty one stops before any request is
        // made.
        if (TextUtils.isEmpty(hxName)) {
            toast("匹配错误，ID为空");
            return;
        }
        // Stream id is the user id followed by the epoch time in seconds, e.g. user 42 at
        // 1,000,000,000 ms gives "421000000".
        String stream_id = SpConfigUtils.getUserId() + "" + System.currentTimeMillis() / 1000;
        // Reports the call as being launched, with zero duration and voice id "0"; the server's
        // pay_next reply decides whether the call may proceed.
        EasyHttp.post(VoiceMatchActivity.this)
                .api(new CallApi().setFrom_user_id(SpConfigUtils.getUserId() + "")
                        .setTo_user_id(OtherUtil.getUserId(hxName))
                        .setRocess_node("launch")
                        .setTotal_time("0")
                        .setStreamid(stream_id)
                        .setVoice_id("0")
                        .setType(callType)
                )
                .request(new OnHttpListener<HttpData<CallApi.CallBean>>() {

                    @Override
                    public void onSucceed(HttpData<CallApi.CallBean> data) {
                        // A pay_next of 2 blocks the call and leads to the top-up flow instead.
                        if (data.getData().getPay_next() == 2) {
                            getWalletInfo();
                        } else {
                            List<String> list = new ArrayList<>();
                            list.add(hxName);
                            if (callType.equals("video")) {
                                // The call kit is given a one-element list holding the matched
                                // username; the media type follows callType.
                                CallKitService.Companion.sharedInstance(VoiceMatchActivity.this).startCall("", list, TUICallDefine.MediaType.Video);
                            } else {
                                CallKitService.Companion.sharedInstance(VoiceMatchActivity.this).startCall("", list, TUICallDefine.MediaType.Audio);
                            }
                            // The screen closes once the call is handed off, so returning from the
                            // call does not show the matcher again.
                            finish();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        voiceMatchSt.setText("开始匹配");
                        voiceMatchSt.setEnabled(true);
                        // A failure whose message contains the insufficient-balance text also
                        // opens the top-up flow; any other failure just resets the button.
                        if (e.getMessage() != null && e.getMessage().contains("余额不足")) {
                            getWalletInfo();
                        }
                    }

                    @Override
                    public void onEnd(Call call) {

                    }
                });
    }


    /**
     * 获取钱包信息
     */
    private void getWalletInfo() {
        // Fetches the current balance and top-up threshold so the recharge dialog can show fresh
        // figures.
        EasyHttp.post(this).api(new WalletInfoApi()).request(new HttpCallback<HttpData<WalletInfoApi.Bean>>(this) {
            @Override
            public void onSucceed(HttpData<WalletInfoApi.Bean> data) {
                if (data == null || data.getData() == null) return;

                // Caches the money and score values locally before showing the dialog.
                SpConfigUtils.setUserDiamond(data.getData().getMoney());
                SpConfigUtils.setUserInte(data.getData().getScore());
                // The recharge amount is concatenated with "" to pass it as a String.
                showRechargeDialog(data.getData().getMoney(), data.getData().getRecharge_amount() + "");

            }
        });
    }

    /**
     * 展示充钻弹窗
     */
    private void showRechargeDialog(String showMoney, String showRechargeTips) {
        // The dialog is shown before its content is set, then filled with the cached lists.
        RechargeDialog rechargeDialog = new RechargeDialog(getActivity(), R.style.home_vip_dialog);
        rechargeDialog.show();
        rechargeDialog.setTitleTips("哎呀,钻石只够一分钟通话了");
        rechargeDialog.setMoney(showMoney);
        rechargeDialog.setShowRechargeTips(showRechargeTips);
        // These lists may still be empty if their fetches have not returned by the time the dialog
        // opens.
        rechargeDialog.setPayRechargeNum(mPayRecharge);
        rechargeDialog.setPayType(mPayType);
        rechargeDialog.setPayTypeOnSelectListener(new RechargeDialog.PayOnSelectListener() {
            @Override
            public void pay(String payType, String payId) {
                getPayOrder(payType, payId);
                rechargeDialog.dismiss();
            }
        });
    }

    //获取支付列表
    private void getPayTypeList() {
        EasyHttp.post(this).api(new PayTypeListApi()).request(new HttpCallback<HttpData<List<PayTypeListApi.Bean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<PayTypeListApi.Bean>> data) {
                // Only a null response is skipped; the returned list is appended to mPayType,
                // which stays empty until this succeeds.
                if (data == null) return;

                mPayType.addAll(data.getData());

            }
        });
    }

    //获取充值数量列表
    private void getRechargeNum() {
        EasyHttp.post(this).api(new RechargeNumListApi()).request(new HttpCallback<HttpData<List<RechargeNumListApi.Bean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<RechargeNumListApi.Bean>> data) {
                // Appends rather than replaces, so each successful call adds its entries to
                // mPayRecharge.
                if (data == null) return;
                mPayRecharge.addAll(data.getData());
            }
        });
    }

}
