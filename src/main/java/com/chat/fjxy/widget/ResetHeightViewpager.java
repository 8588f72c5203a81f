/*
 * A ViewPager whose height follows one child: onMeasure measures the child at index current with
 * no height limit, adds 40 pixels and forces that exact height, while resetHeight picks the index
 * and writes the last measured height into the layout params. A flag can block swiping by refusing
 * to intercept touches and consuming them.
 */
package com.chat.fjxy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class ResetHeightViewpager extends ViewPager {

    public ResetHeightViewpager(Context context) {
        super(context);
    }

    public ResetHeightViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int height = 0;
    private int current;

    private boolean scrollble = true;//是否可以滑动，默认可以false时滑动不了

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        // When no child exists at that index, height keeps its previous value, which is 0 before
        // any successful measurement, so the pager collapses.
        if (count > current) {
            View child = this.getChildAt(current);
            // An unspecified height lets the child report its full content height; a child of 300
            // gives a pager height of 340.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            height = h + 40;//自动获取View的高度
        }
        //采用一个新的MeasureSpec，此MeasureSpec中高度被指定为测得的当前View的高度
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 根据所选的View改变ViewPager的高度
     */
    public void resetHeight(int current) {
        this.current = current;
        int count = getChildCount();
        if (count > current) {
            // The cast requires the pager's layout params to be LinearLayout params, so another
            // parent type throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            } else {
                // height is the value from the last onMeasure; setLayoutParams requests a new
                // layout, and that pass measures the newly chosen child.
                layoutParams.height = height;
            }
            this.setLayoutParams(layoutParams);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!scrollble) {//禁止滑动
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollble) {//禁止滑动
            // Returning true consumes the touch, so nothing beneath handles it while the page
            // stays still.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public boolean isScrollble() {
        return scrollble;
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }
}
