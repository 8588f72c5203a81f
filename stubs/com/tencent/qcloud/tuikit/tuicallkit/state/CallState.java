// Stand-in for TUICallKit's CallState (com.tencent.qcloud.tuikit.tuicallkit.state): kind, role, status and length of the current call.
package com.tencent.qcloud.tuikit.tuicallkit.state;

import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.trtc.tuikit.common.livedata.LiveData;

public class CallState {
    private final LiveData<TUICallDefine.MediaType> mediaType = new LiveData<>(TUICallDefine.MediaType.Unknown);
    private final LiveData<TUICallDefine.Role> selfCallRole = new LiveData<>(TUICallDefine.Role.None);
    private final LiveData<TUICallDefine.Status> selfCallStatus = new LiveData<>(TUICallDefine.Status.None);
    private final LiveData<Integer> callDurationCount = new LiveData<>(0);
    private String callId;
    private String roomId;

    public LiveData<TUICallDefine.MediaType> getMediaType() {
        return mediaType;
    }

    public LiveData<TUICallDefine.Role> getSelfCallRole() {
        return selfCallRole;
    }

    public LiveData<TUICallDefine.Status> getSelfCallStatus() {
        return selfCallStatus;
    }

    /**
     * Seconds since the call connected.
     */
    public LiveData<Integer> getCallDurationCount() {
        return callDurationCount;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
