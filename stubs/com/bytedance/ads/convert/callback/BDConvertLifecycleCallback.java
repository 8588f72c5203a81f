// Stand-in for ByteDance AppConvert (com.bytedance.ads.convert): the callbacks of the ad-attribution SDK.
package com.bytedance.ads.convert.callback;

public interface BDConvertLifecycleCallback {

    void onInitSuccess();

    void onInitFailure(int errorCode, Throwable throwable);

    void onEventSendSuccess(String eventName, String tag);

    void onEventSendFailure(String eventName, int errorCode, String message, Throwable throwable);

    void onOtherError(int errCode, Throwable throwable);
}
