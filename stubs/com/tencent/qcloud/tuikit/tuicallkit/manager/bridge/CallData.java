// Stand-in for TUICallKit's CallData (com.tencent.qcloud.tuikit.tuicallkit.manager.bridge): whom to call and how.
package com.tencent.qcloud.tuikit.tuicallkit.manager.bridge;

import com.tencent.cloud.tuikit.engine.call.TUICallDefine;

import java.util.List;

public class CallData {
    private TUICallDefine.MediaType mediaType = TUICallDefine.MediaType.Unknown;
    private List<String> userList;

    public TUICallDefine.MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(TUICallDefine.MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public List<String> getUserList() {
        return userList;
    }

    public void setUserList(List<String> userList) {
        this.userList = userList;
    }
}
