// Stand-in for TUIChat's C2CChatInfo (com.tencent.qcloud.tuikit.tuichat.bean): a one-to-one chat.
package com.tencent.qcloud.tuikit.tuichat.bean;

public class C2CChatInfo extends ChatInfo {

    public C2CChatInfo() {
        setType(TYPE_C2C);
    }
}
