// Stand-in for TUICallEngine's TUICallDefine (com.tencent.cloud.tuikit.engine.call): the kinds, roles and states of a call.
package com.tencent.cloud.tuikit.engine.call;

public class TUICallDefine {

    public enum MediaType {
        Unknown,
        Audio,
        Video
    }

    public enum Role {
        None,
        Caller,
        Called
    }

    public enum Status {
        None,
        Waiting,
        Accept
    }
}
