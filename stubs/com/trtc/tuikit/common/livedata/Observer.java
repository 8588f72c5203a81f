// Stand-in for the TUIKit common module's Observer (com.trtc.tuikit.common.livedata): told each new value of a LiveData.
package com.trtc.tuikit.common.livedata;

public interface Observer<T> {
    void onChange(T t);
}
