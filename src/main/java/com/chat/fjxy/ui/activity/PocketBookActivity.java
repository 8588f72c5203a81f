/*
 * Shows a wallet page in a ViewPager linked to a SlidingTabLayout, and adds a points page when
 * both verification flags equal 1. initView reads the flags, builds the fragment list with its
 * matching title array, and binds the adapter and the tab strip to the pager. Tab taps move the
 * pager, and page changes restyle the tab titles, so tabs and pages stay in step in both
 * directions.
 */
package com.chat.fjxy.ui.activity;

import android.graphics.Typeface;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.ui.adapter.MyPagerAdapter;
import com.chat.fjxy.ui.fragment.ScoreFragment;
import com.chat.fjxy.ui.fragment.WalletFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 描述:  零钱
 */
public class PocketBookActivity extends AppActivity {

    private SlidingTabLayout mTlBottom;
    private ViewPager mMainViewPager;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Holds the wallet fragment first, then the score fragment only when both flags are 1; its
     * size must match the title array passed with it to the adapter and tab strip.
     */
    private ArrayList<Fragment> fragmentList;
    private String[] mTitles = {"钱包", "积分"};
    private String[] mTitle = {"钱包"};

    private int is_verify_video = 0;
    private int verifystatus = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pocket_book;
    }

    @Override
    protected void initView() {
        // Both flags default to 0 when absent, which yields the single wallet tab.
        is_verify_video = getInt("is_verify_video", 0);
        verifystatus = getInt("verifystatus", 0);
        mTlBottom = findViewById(R.id.tl_bottom);
        mMainViewPager = findViewById(R.id.mainViewPager);
        fragmentList = new ArrayList<>();
        fragmentList.add(WalletFragment.newInstance());
        // The offscreen limit equals the page count in each branch, so every page stays alive once
        // created.
        if ((is_verify_video == 1 && verifystatus == 1)) {
            fragmentList.add(ScoreFragment.newInstance());
            myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, mTitles);
            mMainViewPager.setAdapter(myPagerAdapter);
            mMainViewPager.setOffscreenPageLimit(2);
            mTlBottom.setViewPager(mMainViewPager, mTitles);
        } else {
            myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, mTitle);
            mMainViewPager.setAdapter(myPagerAdapter);
            mMainViewPager.setOffscreenPageLimit(1);
            mTlBottom.setViewPager(mMainViewPager, mTitle);
        }

        mTlBottom.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mMainViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Title 0 is styled by hand here because it starts as the selected page, before any page
        // change has fired.
        mTlBottom.getTitleView(0).setTextSize(20);
        mTlBottom.getTitleView(0).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTlBottom.setIndicatorCornerRadius(2);
        mMainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected title becomes 20 and bold, every other one 16 and normal; for
                // example, selecting page 1 bolds title 1 and shrinks title 0.
                for (int i = 0; i < mTitles.length; i++) {
                    if (i == position) {
                        mTlBottom.getTitleView(i).setTextSize(20);
                        mTlBottom.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        mTlBottom.getTitleView(i).setTextSize(16);
                        mTlBottom.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 设置默认选中第一个 Tab
        mMainViewPager.setCurrentItem(0);
        mTlBottom.setCurrentTab(0);
    }

    @Override
    protected void initData() {

    }
}
