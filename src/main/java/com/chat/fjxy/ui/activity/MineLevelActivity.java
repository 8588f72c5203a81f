/*
 * Two-tab screen that shows LevelFragment in its wealth and charm modes, with tab labels taken
 * from the titles given to the pager adapter.
 */
package com.chat.fjxy.ui.activity;

import androidx.viewpager.widget.ViewPager;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.app.FragmentPagerAdapter;
import com.chat.fjxy.ui.fragment.LevelFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * 我的等级: wealth and charm level pages (LevelFragment "wealth" / "charm").
 */
public final class MineLevelActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_pager;
    }

    @Override
    protected void initView() {
        setTitle("我的等级");
        TabLayout tabLayout = findViewById(R.id.tab_pager_tl);
        ViewPager viewPager = findViewById(R.id.tab_pager_vp);
        FragmentPagerAdapter<AppFragment<?>> adapter = new FragmentPagerAdapter<>(this);
        // Tab order is fixed, wealth at index 0 and charm at 1; the argument string chooses the
        // mode inside the fragment.
        adapter.addFragment(LevelFragment.getInstance("wealth"), "财富等级");
        adapter.addFragment(LevelFragment.getInstance("charm"), "魅力等级");
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds one tab per adapter page and labels it with the title passed
        // to addFragment.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
    }
}
