/*
 * Lets a screen wire many views to one listener, either by id through its own findViewById or by
 * view reference. The overloads without a listener pass the implementer itself, so the clicks land
 * in its onClick.
 */
package com.chat.fjxy.action;

import android.view.View;

import androidx.annotation.IdRes;

/**
 * Routes the clicks of several views to one onClick.
 */
public interface ClickAction extends View.OnClickListener {

    <V extends View> V findViewById(@IdRes int id);

    default void setOnClickListener(@IdRes int... ids) {
        setOnClickListener(this, ids);
    }

    default void setOnClickListener(View.OnClickListener listener, @IdRes int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            // An id missing from the current layout is skipped.
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    default void setOnClickListener(View... views) {
        setOnClickListener(this, views);
    }

    default void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Implementers override this and tell views apart by view.getId(); left as is, the wired
     * clicks do nothing.
     */
    @Override
    default void onClick(View view) {
        // 默认不处理
    }
}
