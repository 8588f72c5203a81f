/*
 * Message bean for a custom message whose payload is JSON parsed into a CustomHelloMessage. It
 * shows a fixed summary text and reuses the link reply-quote bean class when the message is
 * quoted.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomHelloMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.CustomLinkReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

public class CustomRechargeMessageBean extends TUIMessageBean {
    private CustomHelloMessage customHelloMessage;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Decodes the custom element bytes with the platform default charset; an empty payload
        // skips parsing and leaves customHelloMessage null.
        String data = new String(v2TIMMessage.getCustomElem().getData());
        if (!TextUtils.isEmpty(data)) {
            // Parse failures are logged and swallowed, so the bean stays usable with
            // customHelloMessage left unset.
            try {
                Gson gson = new Gson();
                customHelloMessage = gson.fromJson(data, CustomHelloMessage.class);
            } catch (Exception e) {
                TUIChatLog.e("CustomLinkMessageBean", "exception e = " + e);
            }
        }
    }

    @Override
    public String onGetDisplayString() {
        // Returns the same text for every message, whatever the parsed content.
        return "对方金币不足";
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomLinkReplyQuoteBean.class;
    }

    public String getLink() {
        return "";
    }
}
