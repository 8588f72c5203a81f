// Stand-in for ByteDance AppConvert (com.bytedance.ads.convert): the settings handed to the ad-attribution SDK.
package com.bytedance.ads.convert.config;

import com.bytedance.ads.convert.callback.BDConvertLifecycleCallback;

public class BDConvertConfig {

    /**
     * Nothing reads these fields, so the callback never fires; the SDK calls it with init and
     * event results.
     */
    private boolean mAutoSendLaunchEvent;
    private boolean mEnableLog;
    private boolean mPlaySessionEnable;
    private boolean mEnableOAID;
    private BDConvertLifecycleCallback mLifecycleCallback;

    public void setAutoSendLaunchEvent(boolean autoSendLaunchEvent) {
        mAutoSendLaunchEvent = autoSendLaunchEvent;
    }

    public void setEnableLog(boolean enableLog) {
        mEnableLog = enableLog;
    }

    public void setPlaySessionEnable(boolean playSessionEnable) {
        mPlaySessionEnable = playSessionEnable;
    }

    public void setEnableOAID(boolean enableOAID) {
        mEnableOAID = enableOAID;
    }

    public void setLifecycleCallback(BDConvertLifecycleCallback lifecycleCallback) {
        mLifecycleCallback = lifecycleCallback;
    }
}
