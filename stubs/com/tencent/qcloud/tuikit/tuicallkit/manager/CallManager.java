// Stand-in for TUICallKit's CallManager (com.tencent.qcloud.tuikit.tuicallkit.manager): one call at a time, set up through IM signaling, with no audio or video engine behind it.
package com.tencent.qcloud.tuikit.tuicallkit.manager;

import android.os.Handler;
import android.os.Looper;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSignalingListener;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.util.TIMLiveEventBusCode;
import com.tencent.qcloud.tuikit.tuicallkit.common.data.RoomInfo;
import com.tencent.qcloud.tuikit.tuicallkit.state.CallState;
import com.tencent.qcloud.tuikit.tuicallkit.state.UserState;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * The app drives the call through events: an outgoing call posts TIM_CALL_LAUNCH_MSG_VERIFY and an
 * incoming one TIM_NEW_CALL_MAN_MSG_VERIFY, after which the app opens the call screen; a connected
 * call posts TIM_SET_CALL_ID_MSG, and for the called side TIM_CALL_DEDUCTION_MSG_VERIFY with
 * "start_time" (and "stop" when it ends) so the app bills it.
 */
public class CallManager {
    public static final Companion Companion = new Companion();

    private static CallManager instance;

    private final UserState userState = new UserState();
    private final CallState callState = new CallState();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable durationTick = new Runnable() {
        @Override
        public void run() {
            callState.getCallDurationCount().set(callState.getCallDurationCount().get() + 1);
            handler.postDelayed(this, 1000);
        }
    };

    private final V2TIMSignalingListener signalingListener = new V2TIMSignalingListener() {
        @Override
        public void onReceiveNewInvitation(String inviteID, String inviter, String groupID, List<String> inviteeList, String data) {
            onIncomingCall(inviteID, inviter, data);
        }

        @Override
        public void onInviteeAccepted(String inviteID, String invitee, String data) {
            if (inviteID.equals(callState.getCallId()) && status() == TUICallDefine.Status.Waiting) {
                onConnected();
            }
        }

        @Override
        public void onInviteeRejected(String inviteID, String invitee, String data) {
            if (inviteID.equals(callState.getCallId())) {
                ToastUtil.toastShortMessage("对方已拒绝");
                end();
            }
        }

        @Override
        public void onInvitationCancelled(String inviteID, String inviter, String data) {
            if (inviteID.equals(callState.getCallId())) {
                end();
            }
        }
    };

    public static final class Companion {
        private Companion() {
        }

        public CallManager getInstance() {
            synchronized (CallManager.class) {
                if (instance == null) {
                    instance = new CallManager();
                }
                return instance;
            }
        }
    }

    private CallManager() {
        V2TIMManager.getSignalingManager().addSignalingListener(signalingListener);
    }

    public UserState getUserState() {
        return userState;
    }

    public CallState getCallState() {
        return callState;
    }

    /**
     * Invites the first user; busy while another call is going on.
     */
    public void call(List<String> userIds, TUICallDefine.MediaType mediaType) {
        if (userIds == null || userIds.isEmpty()) {
            return;
        }
        if (status() != TUICallDefine.Status.None) {
            ToastUtil.toastShortMessage("正在通话中");
            return;
        }
        // Only the first id is used and any others are dropped, unlike the real TUICallKit, which
        // invites every user in the list into the same call.
        String remote = userIds.get(0);
        prepare(TUICallDefine.Role.Caller, remote, mediaType);
        String inviteID = V2TIMManager.getSignalingManager().invite(remote, callData(mediaType), new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
                end();
            }
        });
        if (inviteID == null) {
            return;
        }
        callState.setCallId(inviteID);
        callState.setRoomId(String.valueOf(Math.abs(inviteID.hashCode())));
        callState.getSelfCallStatus().set(TUICallDefine.Status.Waiting);
        LiveEventBus.get(TIMLiveEventBusCode.TIM_CALL_LAUNCH_MSG_VERIFY).post(remote);
    }

    /**
     * Answers the incoming call.
     */
    public void accept(TUICallback callback) {
        if (callState.getSelfCallRole().get() != TUICallDefine.Role.Called || status() != TUICallDefine.Status.Waiting) {
            fail(callback, "no incoming call");
            return;
        }
        V2TIMManager.getSignalingManager().accept(callState.getCallId(), null, null);
        onConnected();
        succeed(callback);
    }

    /**
     * Declines the incoming call.
     */
    public void reject(TUICallback callback) {
        if (callState.getSelfCallRole().get() != TUICallDefine.Role.Called || status() != TUICallDefine.Status.Waiting) {
            fail(callback, "no incoming call");
            return;
        }
        V2TIMManager.getSignalingManager().reject(callState.getCallId(), null, null);
        end();
        succeed(callback);
    }

    /**
     * Ends the call in any state: an unanswered incoming call is declined, anything else is
     * cancelled for the other side. Nothing happens when there is no call.
     */
    public void hangup(TUICallback callback) {
        if (status() == TUICallDefine.Status.None) {
            succeed(callback);
            return;
        }
        if (callState.getSelfCallRole().get() == TUICallDefine.Role.Called && status() == TUICallDefine.Status.Waiting) {
            reject(callback);
            return;
        }
        V2TIMManager.getSignalingManager().cancel(callState.getCallId(), "hangup", null);
        end();
        succeed(callback);
    }

    private void onIncomingCall(String inviteID, String inviter, String data) {
        if (status() != TUICallDefine.Status.None) {
            V2TIMManager.getSignalingManager().reject(inviteID, "line_busy", null);
            return;
        }
        prepare(TUICallDefine.Role.Called, inviter, mediaTypeOf(data));
        callState.setCallId(inviteID);
        callState.setRoomId(String.valueOf(Math.abs(inviteID.hashCode())));
        callState.getSelfCallStatus().set(TUICallDefine.Status.Waiting);
        LiveEventBus.get(TIMLiveEventBusCode.TIM_NEW_CALL_MAN_MSG_VERIFY).post(inviteID);
    }

    /**
     * A new call starts; the last call's kind, users and length stay readable until then.
     */
    private void prepare(TUICallDefine.Role role, String remoteId, TUICallDefine.MediaType mediaType) {
        UserState.User user = new UserState.User();
        user.setId(remoteId);
        LinkedHashSet<UserState.User> users = new LinkedHashSet<>();
        users.add(user);
        userState.getRemoteUserList().set(users);
        callState.getMediaType().set(mediaType);
        callState.getSelfCallRole().set(role);
        callState.getCallDurationCount().set(0);
        TUIConfig.CALL_STATE_TYPE = 2;
    }

    private void onConnected() {
        callState.getSelfCallStatus().set(TUICallDefine.Status.Accept);
        handler.postDelayed(durationTick, 1000);
        LiveEventBus.get(TIMLiveEventBusCode.TIM_SET_CALL_ID_MSG).post(new RoomInfo(callState.getCallId(), callState.getRoomId()));
        if (callState.getSelfCallRole().get() == TUICallDefine.Role.Called) {
            LiveEventBus.get(TIMLiveEventBusCode.TIM_CALL_DEDUCTION_MSG_VERIFY).post("start_time");
        }
    }

    private void end() {
        handler.removeCallbacks(durationTick);
        boolean billed = status() == TUICallDefine.Status.Accept
                && callState.getSelfCallRole().get() == TUICallDefine.Role.Called;
        callState.getSelfCallStatus().set(TUICallDefine.Status.None);
        TUIConfig.callState = 1;
        TUIConfig.CALL_STATE_TYPE = 1;
        if (billed) {
            LiveEventBus.get(TIMLiveEventBusCode.TIM_CALL_DEDUCTION_MSG_VERIFY).post("stop");
        }
    }

    private TUICallDefine.Status status() {
        return callState.getSelfCallStatus().get();
    }

    private static String callData(TUICallDefine.MediaType mediaType) {
        try {
            return new JSONObject().put("call_type", mediaType == TUICallDefine.MediaType.Video ? 2 : 1).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static TUICallDefine.MediaType mediaTypeOf(String data) {
        try {
            return new JSONObject(data).optInt("call_type") == 2 ? TUICallDefine.MediaType.Video : TUICallDefine.MediaType.Audio;
        } catch (JSONException | NullPointerException e) {
            return TUICallDefine.MediaType.Audio;
        }
    }

    private static void succeed(TUICallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private static void fail(TUICallback callback, String message) {
        if (callback != null) {
            callback.onError(-1, message);
        }
    }
}
