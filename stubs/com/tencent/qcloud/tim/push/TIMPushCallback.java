// Stand-in for TIMPush's TIMPushCallback (com.tencent.qcloud.tim.push): result of a push registration.
package com.tencent.qcloud.tim.push;

public abstract class TIMPushCallback {
    public abstract void onSuccess(Object data);

    public abstract void onError(int errCode, String errMsg, Object data);
}
