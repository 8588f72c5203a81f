/*
 * Each overload hands its argument straight to ToastUtils, which AppApplication initialises in
 * onCreate before any screen can toast.
 */
package com.chat.fjxy.action;

import androidx.annotation.StringRes;

import com.hjq.toast.ToastUtils;

/**
 * Toasts through the app-wide toast queue.
 */
public interface ToastAction {

    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    default void toast(@StringRes int id) {
        ToastUtils.show(id);
    }

    default void toast(Object object) {
        ToastUtils.show(object);
    }
}
