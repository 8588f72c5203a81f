/*
 * Greeting screen with a tab bar and a pager that holds one page, a WordFragment titled 文字传情. The
 * tab bar and the pager keep each other in step: selecting a tab moves the pager, and swiping the
 * pager moves the tab highlight. Tabs, fragments and titles are built in initView and have to stay
 * in the same order so that a tab position equals a page index.
 */
package com.chat.fjxy.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.ui.adapter.MyPagerAdapter;
import com.chat.fjxy.ui.fragment.VideoFragment;
import com.chat.fjxy.ui.fragment.WordFragment;
import com.chat.fjxy.widget.CustomViewPager;
import com.chat.fjxy.widget.TabEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * @description: 打招呼界面
 */
public class AddHelloActivity extends AppActivity {
    private CommonTabLayout tlBottom;
    private ArrayList<CustomTabEntity> mTabs;
    private ArrayList<Fragment> fragmentList;
    /**
     * Passed to MyPagerAdapter alongside fragmentList, one title per page.
     */
    private String[] mTitles = {"文字传情"};
    private WordFragment wordFragment;
    private VideoFragment videoFragment;
    private CustomViewPager mainViewPager;
    private MyPagerAdapter myPagerAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_hello;
    }

    @Override
    protected void initView() {
        tlBottom = findViewById(R.id.tl_bottom);
        mainViewPager = findViewById(R.id.mainViewPager);
        fragmentList = new ArrayList<>();
        mTabs = new ArrayList<>();

        // The fragment and its tab are added together, which keeps mTabs and fragmentList the same
        // length and order.
        if (wordFragment == null) {
            wordFragment = WordFragment.newInstance();
            fragmentList.add(wordFragment);
            mTabs.add(new TabEntity("文字传情"));
        }
        /**scrollable设置true  才可以左右滑动   false 禁止左右滑动**/
        mainViewPager.setScanScroll(true);
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, mTitles);
        mainViewPager.setAdapter(myPagerAdapter);
        // Keeps one page on each side of the current page alive.
        mainViewPager.setOffscreenPageLimit(1);
        tlBottom.setTabData(mTabs);
        /** 页卡选择事件，响应 滑动事件**/
        tlBottom.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab position maps directly to page index because tabs and fragments were added
                // in the same order.
                mainViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        /** 页卡切换效果**/
        tlBottom.setIndicatorCornerRadius(2f);
        /** viewPager向左、向右滑动事件**/
        mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Moves the tab highlight when the user swipes, mirroring the tab listener in the
                // other direction.
                tlBottom.setCurrentTab(position);

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {


            }
        });
        // Both are set to index 0 so the pager and the tab highlight start on the same page.
        mainViewPager.setCurrentItem(0);
        tlBottom.setCurrentTab(0);
    }

    @Override
    protected void initData() {

    }
}
