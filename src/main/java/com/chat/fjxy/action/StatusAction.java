/*
 * Drives the StatusLayout from getStatusLayout(). Loading and error first make the layout visible
 * and then switch its content; completion hides it.
 */
package com.chat.fjxy.action;

import com.chat.fjxy.widget.StatusLayout;

/**
 * Loading / error / content states of a screen that holds a StatusLayout.
 */
public interface StatusAction {

    StatusLayout getStatusLayout();

    default void showLoading() {
        StatusLayout layout = getStatusLayout();
        layout.show();
        layout.showLoading();
    }

    default void showComplete() {
        StatusLayout layout = getStatusLayout();
        // Completion tolerates a missing or already hidden layout, so it can run after every
        // request whatever state came before.
        if (layout == null || !layout.isShow()) {
            return;
        }
        layout.hide();
    }

    default void showError(StatusLayout.OnRetryListener listener) {
        StatusLayout layout = getStatusLayout();
        layout.show();
        layout.showError(listener);
    }
}
