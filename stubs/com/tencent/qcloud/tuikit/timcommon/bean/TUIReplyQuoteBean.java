// Stand-in for TIMCommon's TUIReplyQuoteBean (com.tencent.qcloud.tuikit.timcommon.bean): what a reply shows of the message it quotes.
package com.tencent.qcloud.tuikit.timcommon.bean;

import java.io.Serializable;

public class TUIReplyQuoteBean implements Serializable {
    private TUIMessageBean messageBean;

    public void onProcessReplyQuoteBean(TUIMessageBean messageBean) {
        this.messageBean = messageBean;
    }

    public TUIMessageBean getMessageBean() {
        return messageBean;
    }
}
