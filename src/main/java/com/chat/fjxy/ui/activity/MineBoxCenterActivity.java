/*
 * Shows three pages, holding the video, album and dynamics fragments, in a CustomViewPager under a
 * CommonTabLayout. initView creates each fragment together with its TabEntity, so tab indexes and
 * page indexes match. Tab taps and page swipes are then linked in both directions by two
 * listeners.
 */
package com.chat.fjxy.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager.widget.ViewPager;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.ui.adapter.MyPagerAdapter;
import com.chat.fjxy.ui.fragment.DynamicBoxFragment;
import com.chat.fjxy.ui.fragment.MineBoxFragment;
import com.chat.fjxy.ui.fragment.MinePhotoFragment;
import com.chat.fjxy.ui.fragment.VideoSayFragment;
import com.chat.fjxy.ui.fragment.VoiceSayFragment;
import com.chat.fjxy.ui.fragment.WordSayFragment;
import com.chat.fjxy.widget.CustomViewPager;
import com.chat.fjxy.widget.TabEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;

public class MineBoxCenterActivity extends AppActivity {

    private CommonTabLayout mTlBottom;
    private MineBoxFragment mineBoxFragment;
    private CustomViewPager mMainViewPager;
    private ArrayList<CustomTabEntity> mTabs;
    private ArrayList<Fragment> fragmentList;
    private MyPagerAdapter myPagerAdapter;
    /**
     * These titles go to the pager adapter. The tab bar instead shows the TabEntity texts added in
     * initView, which repeat them in the same order.
     */
    private String[] mTitles = {
            "视频传情",
            "我的相册",
            "我的动态"
    };
    private VideoSayFragment videoSayFragment;
    private MinePhotoFragment minePhotoFragment;
    private DynamicBoxFragment dynamicBoxFragment;
    private VoiceSayFragment voiceSayFragment;
    private TitleBar common_layout;
    private WordSayFragment wordSayFragment;
    private FragmentContainerView fl_fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_box_center;
    }

    @Override
    protected void initView() {
        mTlBottom = findViewById(R.id.tl_bottom);
        mMainViewPager = findViewById(R.id.mainViewPager);
        fragmentList = new ArrayList<>();
        mTabs = new ArrayList<>();
        // The fields start null, so the first initView adds all three pages in the order video,
        // album, dynamics.
        if (videoSayFragment == null) {
            videoSayFragment = new VideoSayFragment();
            fragmentList.add(videoSayFragment);
            mTabs.add(new TabEntity("视频传情"));
        }
        if (minePhotoFragment == null) {
            minePhotoFragment = new MinePhotoFragment();
            fragmentList.add(minePhotoFragment);
            mTabs.add(new TabEntity("我的相册"));
        }
        if (dynamicBoxFragment == null) {
            dynamicBoxFragment = new DynamicBoxFragment();
            fragmentList.add(dynamicBoxFragment);
            mTabs.add(new TabEntity("我的动态"));
        }
        mMainViewPager.setScanScroll(true);
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, mTitles);
        mMainViewPager.setAdapter(myPagerAdapter);
        // With three pages, a limit of 3 keeps all of them in memory.
        mMainViewPager.setOffscreenPageLimit(3);
        // CommonTabLayout takes tab data rather than a pager, so the two listeners below keep the
        // tabs and the pages in step.
        mTlBottom.setTabData(mTabs);
        mTlBottom.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mMainViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mTlBottom.setIndicatorCornerRadius(2);
        mMainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the tab indicator to the swiped page; without this, swipes would leave the
                // old tab highlighted.
                mTlBottom.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Index 0 is set on both views explicitly, because the page listener does not fire when
        // the pager is already at 0.
        mMainViewPager.setCurrentItem(0);
        mTlBottom.setCurrentTab(0);
    }

    private void initChatFragment() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onRightClick(View v) {
    }
}
