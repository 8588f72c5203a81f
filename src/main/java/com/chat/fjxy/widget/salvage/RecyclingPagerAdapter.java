package com.chat.fjxy.widget.salvage;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * PagerAdapter that works like a list adapter: pages come from getView, and a page's view is
 * handed back as convertView once it leaves the pager.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final Deque<View> mScrapViews = new ArrayDeque<>();

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getView(position, mScrapViews.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        mScrapViews.push(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * @param convertView a page view no longer shown, to be rebound, or null
     */
    public abstract View getView(int position, View convertView, ViewGroup container);
}
