// Stand-in for the AndroidProject widget NestedViewPager (com.hjq.widget): a ViewPager for pages inside a scrolling screen (ViewPager itself lets scrollable children scroll first).
package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NestedViewPager extends ViewPager {

    public NestedViewPager(Context context) {
        super(context);
    }

    public NestedViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
