// Stand-in for TUIChat's TUIChatService (com.tencent.qcloud.tuikit.tuichat): tells the app of every message that arrives for the logged-in account, and of the server's match pushes.
package com.tencent.qcloud.tuikit.tuichat;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.timcommon.util.TIMLiveEventBusCode;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class TUIChatService {

    private static final V2TIMAdvancedMsgListener NEW_MESSAGE_LISTENER = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            String push = matchPush(msg);
            if (push != null) {
                LiveEventBus.get(TIMLiveEventBusCode.TIM_PUSH_MATCH_FRIEND_VIDEO_MSG).post(push);
            } else {
                LiveEventBus.get(TIMLiveEventBusCode.TIM_RECV_NEW_MESSAGE_SUCCESS).post(ChatMessageBuilder.buildMessage(msg));
            }
        }
    };

    /** The data of a custom message that carries push_type (a friend or video match push), else null. */
    private static String matchPush(V2TIMMessage msg) {
        if (msg.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM || msg.getCustomElem().getData() == null) {
            return null;
        }
        String data = new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
        try {
            return new JSONObject(data).has("push_type") ? data : null;
        } catch (JSONException e) {
            return null;
        }
    }

    static {
        TUICore.registerEvent(TUILogin.EVENT_LOGIN_STATE_CHANGED, TUILogin.EVENT_SUB_KEY_USER_LOGIN_SUCCESS,
                (key, subKey, param) -> V2TIMManager.getMessageManager().addAdvancedMsgListener(NEW_MESSAGE_LISTENER));
    }

    private TUIChatService() {
    }
}
