// Stand-in for TUIChat's custom-message bean (com.tencent.qcloud.tuikit.tuichat.bean.message): a custom message carrying a CustomHelloMessage, such as a gift.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomHelloMessage;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.nio.charset.StandardCharsets;

public class CustomHelloMessageBean extends TUIMessageBean {
    private CustomHelloMessage customHelloMessage;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage.getCustomElem() == null || v2TIMMessage.getCustomElem().getData() == null) {
            return;
        }
        try {
            customHelloMessage = new Gson().fromJson(new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8),
                    CustomHelloMessage.class);
        } catch (Exception e) {
            TUIChatLog.e("CustomHelloMessageBean", "exception e = " + e);
        }
    }

    /**
     * "[礼物] name xN" for a gift, else the message's description.
     */
    @Override
    public String onGetDisplayString() {
        if (customHelloMessage != null && customHelloMessage.getGift_name() != null) {
            String number = customHelloMessage.getGift_number() != null ? " x" + customHelloMessage.getGift_number() : "";
            return "[礼物] " + customHelloMessage.getGift_name() + number;
        }
        V2TIMMessage message = getV2TIMMessage();
        return message != null && message.getCustomElem() != null ? message.getCustomElem().getDescription() : null;
    }

    public CustomHelloMessage getCustomHelloMessage() {
        return customHelloMessage;
    }
}
