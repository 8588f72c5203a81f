// Stand-in for TUIChat's ChatMessageBuilder (com.tencent.qcloud.tuikit.tuichat.util): makes message beans from text, custom data or an IM message.
package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CallingMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomHelloMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;

import java.nio.charset.StandardCharsets;

public class ChatMessageBuilder {

    public static TextMessageBean buildTextMessage(String text) {
        TextMessageBean bean = new TextMessageBean();
        bean.setCommonAttribute(V2TIMManager.getMessageManager().createTextMessage(text));
        return bean;
    }

    /**
     * A custom message whose data is the given JSON text.
     */
    public static TUIMessageBean buildCustomMessage(String data, String description, byte[] extension) {
        V2TIMMessage message = V2TIMManager.getMessageManager()
                .createCustomMessage(data.getBytes(StandardCharsets.UTF_8), description, extension);
        CustomHelloMessageBean bean = new CustomHelloMessageBean();
        bean.setCommonAttribute(message);
        return bean;
    }

    /**
     * The bean for a message of any type; null for null.
     */
    public static TUIMessageBean buildMessage(V2TIMMessage message) {
        if (message == null) {
            return null;
        }
        TUIMessageBean bean;
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            if (V2TIMManager.getSignalingManager().getSignalingInfo(message) != null) {
                bean = new CallingMessageBean();
            } else {
                bean = new CustomHelloMessageBean();
            }
        } else {
            bean = new TextMessageBean();
        }
        bean.setCommonAttribute(message);
        return bean;
    }
}
