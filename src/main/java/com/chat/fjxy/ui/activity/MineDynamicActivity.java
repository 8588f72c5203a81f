/*
 * Shows the user's dynamics list as the single page of a CustomViewPager, with no tab bar. It
 * reuses the pager adapter of the tabbed screens and passes it one title.
 */
package com.chat.fjxy.ui.activity;

import androidx.fragment.app.Fragment;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.ui.adapter.MyPagerAdapter;
import com.chat.fjxy.ui.fragment.DynamicBoxFragment;
import com.chat.fjxy.widget.CustomViewPager;
import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class MineDynamicActivity extends AppActivity {

    private CustomViewPager mMainViewPager;
    private ArrayList<Fragment> fragmentList;
    private DynamicBoxFragment dynamicBoxFragment;
    private MyPagerAdapter myPagerAdapter;
    /**
     * One title for the one fragment. The adapter receives this array together with fragmentList,
     * so the two must stay the same length.
     */
    private String[] mTitles = {
            "文字传情"
    };
    private ArrayList<CustomTabEntity> mTabs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_dynamic;
    }

    @Override
    protected void initView() {
        mMainViewPager = findViewById(R.id.mainViewPager);
        fragmentList = new ArrayList<>();
        mTabs = new ArrayList<>();
        if (dynamicBoxFragment == null) {
            dynamicBoxFragment = new DynamicBoxFragment();
            fragmentList.add(dynamicBoxFragment);
        }
        mMainViewPager.setScanScroll(true);
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, mTitles);
        mMainViewPager.setAdapter(myPagerAdapter);
        // With a single page there is no neighbouring page for this limit to keep.
        mMainViewPager.setOffscreenPageLimit(1);
    }

    @Override
    protected void initData() {

    }
}
