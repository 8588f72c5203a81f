/*
 * Two-tab screen that pairs the public activity square with the current user's own activities. The
 * type passed to start chooses which tab opens first, and the right title button opens the screen
 * for creating an activity.
 */
package com.chat.fjxy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.app.FragmentPagerAdapter;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.fragment.DynamicAcvtivesFragment;
import com.chat.fjxy.ui.fragment.PersonalActivesFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * 活动: the activity (event) square and my own activities; the title bar's right button creates
 * a new one. Type "mine" opens on my activities, any other type (e.g. "action") on the square.
 */
public final class MyActivitiesActivity extends AppActivity {

    private static final String INTENT_KEY_IN_TYPE = "type";

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, MyActivitiesActivity.class);
        intent.putExtra(INTENT_KEY_IN_TYPE, type);
        // When the context is not an Activity, NEW_TASK is required to start an activity from it.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_pager;
    }

    @Override
    protected void initView() {
        setTitle("活动");
        setRightTitle("发布");
        TabLayout tabLayout = findViewById(R.id.tab_pager_tl);
        ViewPager viewPager = findViewById(R.id.tab_pager_vp);
        FragmentPagerAdapter<AppFragment<?>> adapter = new FragmentPagerAdapter<>(this);
        adapter.addFragment(DynamicAcvtivesFragment.getInstance(), "活动广场");
        // The user id is read from SpConfigUtils when the screen is built and passed as a string,
        // so this tab lists the logged-in user's activities.
        adapter.addFragment(PersonalActivesFragment.getInstance(String.valueOf(SpConfigUtils.getUserId())), "我的活动");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Only the exact string "mine" selects tab 1; null or any other value leaves the pager on
        // its first tab.
        if ("mine".equals(getString(INTENT_KEY_IN_TYPE))) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onRightClick(View view) {
        // The right title button opens the creation screen on top of this one.
        startActivity(ActivitiesAddActivity.class);
    }
}
