// Stand-in for TUICallKit's CallMainActivity (com.tencent.qcloud.tuikit.tuicallkit.view): a plain call screen showing the other user and the call state, to answer, hang up or send a gift; no audio or video.
package com.tencent.qcloud.tuikit.tuicallkit.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.tencent.qcloud.tuikit.timcommon.util.AnimationUtils;
import com.tencent.qcloud.tuikit.timcommon.util.SvgaUtils;
import com.tencent.qcloud.tuikit.timcommon.util.TIMLiveEventBusCode;
import com.tencent.qcloud.tuikit.tuicallkit.manager.CallManager;
import com.tencent.qcloud.tuikit.tuicallkit.state.CallState;
import com.tencent.qcloud.tuikit.tuicallkit.state.UserState;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.trtc.tuikit.common.livedata.Observer;

/**
 * Answer and hang-up go through the app first: answering posts TIM_CALL_ACCEPT_MSG_VERIFY and the
 * app accepts once its server agrees; the called side's hang-up posts TIM_CALL_HANGUP_MSG_VERIFY
 * and the app ends the call; the caller's hang-up ends it here and posts
 * TIM_CALL_CALLER_HANGUP_MSG_VERIFY. The screen closes when the call ends.
 */
public class CallMainActivity extends AppCompatActivity {
    private TextView statusText;
    private TextView durationText;
    private View acceptButton;
    private ImageView giftImage;
    private SvgaUtils svgaUtils;

    private final Observer<TUICallDefine.Status> statusObserver = status -> {
        if (status == TUICallDefine.Status.None) {
            finish();
        } else {
            showStatus(status);
        }
    };

    private final Observer<Integer> durationObserver = seconds ->
            durationText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tim_call_main_activity);
        statusText = findViewById(R.id.tim_call_status);
        durationText = findViewById(R.id.tim_call_duration);
        acceptButton = findViewById(R.id.tim_call_accept);
        giftImage = findViewById(R.id.tim_call_gift_image);
        svgaUtils = new SvgaUtils(this, (SVGAImageView) findViewById(R.id.tim_call_gift_svga));
        svgaUtils.initAnimator();

        CallManager manager = CallManager.Companion.getInstance();
        CallState callState = manager.getCallState();
        TextView userText = findViewById(R.id.tim_call_user);
        // Only the first user in the set, the earliest to join, is named on this screen, whereas
        // TUICallKit's own call screen shows every user of a group call.
        for (UserState.User user : manager.getUserState().getRemoteUserList().get()) {
            userText.setText(user.getNickname() != null ? user.getNickname() : user.getId());
            break;
        }

        acceptButton.setOnClickListener(v ->
                LiveEventBus.get(TIMLiveEventBusCode.TIM_CALL_ACCEPT_MSG_VERIFY).post(callState.getCallId()));
        findViewById(R.id.tim_call_hangup).setOnClickListener(v -> hangup());
        findViewById(R.id.tim_call_gift).setOnClickListener(v ->
                LiveEventBus.get(TIMLiveEventBusCode.TIM_CALL_MAN_GIFT_MSG_VERIFY).post(""));

        callState.getSelfCallStatus().observe(statusObserver);
        callState.getCallDurationCount().observe(durationObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallState callState = CallManager.Companion.getInstance().getCallState();
        callState.getSelfCallStatus().removeObserver(statusObserver);
        callState.getCallDurationCount().removeObserver(durationObserver);
    }

    private void showStatus(TUICallDefine.Status status) {
        CallState callState = CallManager.Companion.getInstance().getCallState();
        boolean called = callState.getSelfCallRole().get() == TUICallDefine.Role.Called;
        boolean video = callState.getMediaType().get() == TUICallDefine.MediaType.Video;
        if (status == TUICallDefine.Status.Accept) {
            statusText.setText(video ? R.string.tim_call_in_video : R.string.tim_call_in_voice);
        } else {
            statusText.setText(called ? R.string.tim_call_incoming : R.string.tim_call_waiting);
        }
        acceptButton.setVisibility(called && status == TUICallDefine.Status.Waiting ? View.VISIBLE : View.GONE);
    }

    private void hangup() {
        CallManager manager = CallManager.Companion.getInstance();
        CallState callState = manager.getCallState();
        if (callState.getSelfCallRole().get() == TUICallDefine.Role.Called) {
            LiveEventBus.get(TIMLiveEventBusCode.TIM_CALL_HANGUP_MSG_VERIFY)
                    .post(callState.getMediaType().get() == TUICallDefine.MediaType.Video ? "video" : "voice");
        } else {
            String remoteId = null;
            for (UserState.User user : manager.getUserState().getRemoteUserList().get()) {
                remoteId = user.getId();
                break;
            }
            manager.hangup(null);
            LiveEventBus.get(TIMLiveEventBusCode.TIM_CALL_CALLER_HANGUP_MSG_VERIFY).post(remoteId);
        }
    }

    /**
     * Plays an SVGA gift animation over the call.
     */
    protected void playSvga(String url) {
        svgaUtils.startAnimator(url);
    }

    /**
     * Pops a gift picture in and out over the call.
     */
    protected void playGiftAnimation(String url) {
        Glide.with(this).load(url).into(giftImage);
        AnimationUtils.startCenter(giftImage);
    }
}
