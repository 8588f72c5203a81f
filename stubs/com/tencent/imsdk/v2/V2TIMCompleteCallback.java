// Stand-in for the IM SDK's V2TIMCompleteCallback (com.tencent.imsdk.v2): one callback for success and failure.
package com.tencent.imsdk.v2;

public interface V2TIMCompleteCallback<T> {
    void onComplete(int code, String desc, T data);
}
