/*
 * Bridges a screen to its TitleBar. The click callbacks default to doing nothing, the setters
 * forward to getTitleBar(), and obtainTitleBar can locate the bar in a layout. A screen overrides
 * only the callbacks it needs.
 */
package com.chat.fjxy.action;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 * Title bar shortcuts for a screen whose layout holds a TitleBar. Every setter is a no-op when
 * the layout has none.
 */
public interface TitleBarAction extends OnTitleBarListener {

    @Nullable
    TitleBar getTitleBar();

    @Override
    default void onLeftClick(View view) {}

    @Override
    default void onTitleClick(View view) {}

    @Override
    default void onRightClick(View view) {}

    default void setTitle(CharSequence title) {
        // getTitleBar() is asked once for the check and again for the call.
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    default void setRightTitle(CharSequence title) {
        if (getTitleBar() != null) {
            getTitleBar().setRightTitle(title);
        }
    }

    default void setRightIcon(@DrawableRes int id) {
        if (getTitleBar() != null) {
            getTitleBar().setRightIcon(id);
        }
    }

    /**
     * Depth-first search of the layout for the first TitleBar.
     */
    default TitleBar obtainTitleBar(ViewGroup group) {
        if (group == null) {
            return null;
        }
        // Children are checked in order, and a nested group is searched before its later siblings,
        // so the first bar in layout order wins. For example, a bar nested inside child 0 beats a
        // bar that is child 1.
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TitleBar) {
                return (TitleBar) view;
            }

            if (view instanceof ViewGroup) {
                TitleBar titleBar = obtainTitleBar((ViewGroup) view);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        // Null when no descendant is a TitleBar; the group passed in is never itself tested.
        return null;
    }
}
