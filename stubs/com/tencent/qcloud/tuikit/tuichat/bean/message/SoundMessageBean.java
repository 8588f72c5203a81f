// Stand-in for TUIChat's SoundMessageBean (com.tencent.qcloud.tuikit.tuichat.bean.message): a voice message; this stand-in records none.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public class SoundMessageBean extends TUIMessageBean {

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
    }

    @Override
    public String onGetDisplayString() {
        return "[语音]";
    }
}
