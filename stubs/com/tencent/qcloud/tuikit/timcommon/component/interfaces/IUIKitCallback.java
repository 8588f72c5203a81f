// Stand-in for TIMCommon's IUIKitCallback (com.tencent.qcloud.tuikit.timcommon.component.interfaces): result of a kit operation.
package com.tencent.qcloud.tuikit.timcommon.component.interfaces;

public interface IUIKitCallback<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
