// Stand-in for TIMPush's TIMPushManager (com.tencent.qcloud.tim.push): offline push needs a vendor push channel, which this build has none of, so registration reports an error.
package com.tencent.qcloud.tim.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TIMPushManager {
    public static final int ERR_NO_PUSH_CHANNEL = -1;

    private static final TIMPushManager INSTANCE = new TIMPushManager();

    public static TIMPushManager getInstance() {
        return INSTANCE;
    }

    public void registerPush(Context context, int sdkAppId, String appKey, TIMPushCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onError(ERR_NO_PUSH_CHANNEL, "no offline push channel on this device", null));
    }
}
