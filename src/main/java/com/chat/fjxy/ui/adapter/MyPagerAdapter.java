package com.chat.fjxy.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments, with an optional title per page for the tab strip. Only the
 * visible page is resumed.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;
    /**
     * Null when built without titles. Otherwise indexed like the fragment list.
     */
    private final String[] mTitles;

    public MyPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    public MyPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
        mTitles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (mTitles == null || position >= mTitles.length) {
            return null;
        }
        return mTitles[position];
    }
}
