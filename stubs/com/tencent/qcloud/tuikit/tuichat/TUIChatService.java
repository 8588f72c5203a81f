// Stand-in for TUIChat's TUIChatService (com.tencent.qcloud.tuikit.tuichat): tells the app of every message that arrives for the logged-in account.
package com.tencent.qcloud.tuikit.tuichat;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.timcommon.util.TIMLiveEventBusCode;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

public class TUIChatService {

    private static final V2TIMAdvancedMsgListener NEW_MESSAGE_LISTENER = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            LiveEventBus.get(TIMLiveEventBusCode.TIM_RECV_NEW_MESSAGE_SUCCESS).post(ChatMessageBuilder.buildMessage(msg));
        }
    };

    static {
        TUICore.registerEvent(TUILogin.EVENT_LOGIN_STATE_CHANGED, TUILogin.EVENT_SUB_KEY_USER_LOGIN_SUCCESS,
                (key, subKey, param) -> V2TIMManager.getMessageManager().addAdvancedMsgListener(NEW_MESSAGE_LISTENER));
    }

    private TUIChatService() {
    }
}
