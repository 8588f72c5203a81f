package com.chat.fjxy.action;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Posts work to the main thread. Every task is tagged with its owner, so removeCallbacks drops
 * only the owner's pending tasks when its screen or dialog goes away.
 */
public interface HandlerAction {

    Handler HANDLER = new Handler(Looper.getMainLooper());

    default boolean post(Runnable runnable) {
        return postDelayed(runnable, 0);
    }

    default boolean post(Runnable runnable, long delayMillis) {
        return postDelayed(runnable, delayMillis);
    }

    default boolean postDelayed(Runnable runnable, long delayMillis) {
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        return postAtTime(runnable, SystemClock.uptimeMillis() + delayMillis);
    }

    default boolean postAtTime(Runnable runnable, long uptimeMillis) {
        return HANDLER.postAtTime(runnable, this, uptimeMillis);
    }

    /**
     * Drops every task this owner posted and that has not run yet.
     */
    default void removeCallbacks() {
        HANDLER.removeCallbacksAndMessages(this);
    }
}
