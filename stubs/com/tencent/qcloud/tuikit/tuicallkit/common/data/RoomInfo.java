// Stand-in for TUICallKit's RoomInfo (com.tencent.qcloud.tuikit.tuicallkit.common.data): the ids of a connected call.
package com.tencent.qcloud.tuikit.tuicallkit.common.data;

public class RoomInfo {
    private final String callid;
    private final String roomId;

    public RoomInfo(String callid, String roomId) {
        this.callid = callid;
        this.roomId = roomId;
    }

    public String getCallid() {
        return callid;
    }

    public String getRoomId() {
        return roomId;
    }
}
