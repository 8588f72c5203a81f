/*
 * Shows two box lists as pages of a CustomViewPager, with a SlidingTabLayout on top. initView
 * builds the fragments in the same order as mTitles and binds the tab bar to the pager. It then
 * restyles the titles so that the selected one is larger and bold.
 */
package com.chat.fjxy.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.ui.adapter.MyPagerAdapter;
import com.chat.fjxy.ui.fragment.MineMakeBoxFragment;
import com.chat.fjxy.ui.fragment.MineOpenBoxFragment;
import com.chat.fjxy.widget.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class MineBoxActivity extends AppActivity {

    private SlidingTabLayout tlBottom;
    private CustomViewPager mainViewPager;
    private ArrayList<Fragment> fragmentList;
    private MineMakeBoxFragment mineMakeBoxFragment;
    private MineOpenBoxFragment mineOpenBoxFragment;
    private MyPagerAdapter myPagerAdapter;
    /**
     * The index order must match fragmentList: index 0 is the open-box fragment and index 1 is the
     * make-box fragment.
     */
    private String[] mTitles = {
            "我开的良缘",
            "我做的良缘"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_box;
    }

    @Override
    protected void initView() {
        tlBottom = findViewById(R.id.tl_bottom);
        mainViewPager = findViewById(R.id.mainViewPager);
        fragmentList = new ArrayList<>();
        // The fields start null, so on the first initView both guards pass and both fragments are
        // added, the open-box one first.
        if (mineOpenBoxFragment == null) {
            mineOpenBoxFragment = new MineOpenBoxFragment();
            fragmentList.add(mineOpenBoxFragment);
        }
        if (mineMakeBoxFragment == null) {
            mineMakeBoxFragment = new MineMakeBoxFragment();
            fragmentList.add(mineMakeBoxFragment);
        }
        mainViewPager.setScanScroll(true);
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, mTitles);
        mainViewPager.setAdapter(myPagerAdapter);
        // With two pages, a limit of 2 keeps both fragments alive while switching between them.
        mainViewPager.setOffscreenPageLimit(2);
        tlBottom.setViewPager(mainViewPager, mTitles);
        // Tab taps drive the pager, and the pager's page listener below then restyles the titles.
        tlBottom.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mainViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The first tab is styled by hand because setCurrentItem(0) on a pager already at 0 does
        // not fire onPageSelected.
        tlBottom.getTitleView(0).setTextSize(20);
        tlBottom.getTitleView(0).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tlBottom.setIndicatorCornerRadius(2);
        mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Walks every title so the previous selection is reset: the selected title gets
                // size 20 and bold, and the others get size 16 and normal weight.
                for (int i = 0; i < mTitles.length; i++) {
                    if (i == position) {
                        tlBottom.getTitleView(i).setTextSize(20);
                        tlBottom.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        tlBottom.getTitleView(i).setTextSize(16);
                        tlBottom.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mainViewPager.setCurrentItem(0);
        tlBottom.setCurrentTab(0);
    }

    @Override
    protected void initData() {

    }
}
