// Stand-in for TUIChat's TextMessageBean (com.tencent.qcloud.tuikit.tuichat.bean.message): a text message.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public class TextMessageBean extends TUIMessageBean {
    private String text;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        text = v2TIMMessage.getTextElem() != null ? v2TIMMessage.getTextElem().getText() : null;
    }

    @Override
    public String onGetDisplayString() {
        return getText();
    }

    /**
     * The message's current text (the app may change it before sending).
     */
    public String getText() {
        if (getV2TIMMessage() != null && getV2TIMMessage().getTextElem() != null) {
            return getV2TIMMessage().getTextElem().getText();
        }
        return text;
    }
}
