// Stand-in for TUIChat's CallingMessageBean (com.tencent.qcloud.tuikit.tuichat.bean.message): the record of a call in the chat.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSignalingInfo;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CallingMessageBean extends TUIMessageBean {
    public static final int ACTION_ID_AUDIO_CALL = 1;
    public static final int ACTION_ID_VIDEO_CALL = 2;

    private int callType;

    /**
     * Reads call_type from the invitation's data (1 voice, 2 video).
     */
    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        V2TIMSignalingInfo info = V2TIMManager.getSignalingManager().getSignalingInfo(v2TIMMessage);
        if (info == null || info.getData() == null) {
            return;
        }
        try {
            callType = new JSONObject(info.getData()).optInt("call_type");
        } catch (JSONException e) {
            callType = 0;
        }
    }

    @Override
    public String onGetDisplayString() {
        // Only a fixed label by call type, unlike TUIChat, which words the record by how the call
        // ended.
        return callType == ACTION_ID_VIDEO_CALL ? "[视频通话]" : "[语音通话]";
    }

    /**
     * 1 voice, 2 video.
     */
    public int getCallType() {
        return callType;
    }
}
