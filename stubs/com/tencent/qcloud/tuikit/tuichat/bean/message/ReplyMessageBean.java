// Stand-in for TUIChat's ReplyMessageBean (com.tencent.qcloud.tuikit.tuichat.bean.message): a reply, whose own content is a message bean of its own.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public class ReplyMessageBean extends TUIMessageBean {
    private TUIMessageBean contentMessageBean;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        TextMessageBean content = new TextMessageBean();
        content.setCommonAttribute(v2TIMMessage);
        contentMessageBean = content;
    }

    @Override
    public String onGetDisplayString() {
        return contentMessageBean != null ? contentMessageBean.getExtra() : null;
    }

    public TUIMessageBean getContentMessageBean() {
        return contentMessageBean;
    }
}
