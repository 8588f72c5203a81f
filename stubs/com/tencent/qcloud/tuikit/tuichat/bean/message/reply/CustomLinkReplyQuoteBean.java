// Stand-in for TUIChat's CustomLinkReplyQuoteBean (com.tencent.qcloud.tuikit.tuichat.bean.message.reply): how a reply quotes a custom message.
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;

public class CustomLinkReplyQuoteBean extends TUIReplyQuoteBean {
}
