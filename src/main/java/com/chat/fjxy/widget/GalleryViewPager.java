package com.chat.fjxy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that shows its neighbours beside the current page. Lay it out narrower than its
 * parent with clipChildren off; touches on the parent's visible margins are forwarded to it.
 */
public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            if (parent instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) parent).setClipChildren(false);
            }
            // Swipes on the side pages (outside this view) still move the pager.
            parent.setOnTouchListener((v, event) -> {
                MotionEvent copy = MotionEvent.obtain(event);
                copy.offsetLocation(-getLeft(), -getTop());
                boolean handled = dispatchTouchEvent(copy);
                copy.recycle();
                return handled;
            });
        }
    }
}
