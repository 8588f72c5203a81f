/*
 * Hosts the three post tabs, 精选, 最新 and 视频, in a ViewPager kept in step with a RecyclerView tab
 * strip. The selected position is written to mIndex and to the shared
 * ConstantUtils.mDynamicFragmentIndex whether it changes by swipe or by tab tap, and onResume
 * restores it. The title bar's right icon cycles a gender filter and posts it, together with
 * mIndex, as a SelectEvent on the "sexType" LiveEventBus channel.
 */
package com.chat.fjxy.ui.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.app.FragmentPagerAdapter;
import com.chat.fjxy.app.TitleBarFragment;
import com.chat.fjxy.event.SelectEvent;
import com.chat.fjxy.other.ConstantUtils;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.CertificationInstructionsActivity;
import com.chat.fjxy.ui.activity.DynamicAddActivity;
import com.chat.fjxy.ui.activity.HomeActivity;
import com.chat.fjxy.ui.adapter.DynamicTabAdapter;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * 动态
 */
public class DynamicFragment extends TitleBarFragment<HomeActivity>
        implements ViewPager.OnPageChangeListener,
        DynamicTabAdapter.OnTabListener, OnTitleBarListener {

    public static DynamicFragment newInstance() {
        return new DynamicFragment();
    }

    /**
     * Cycles the filter 2, 1, 0 and back to 2, swapping the icon to match; the else-if chain lets
     * one click move only one step. The new value is then posted with the current pager position.
     */
    @Override
    public void onRightClick(View view) {
        if (sexType == 1) {
            sexType = 0;
            setRightIcon(R.mipmap.sex_man);
        } else if (sexType == 2) {
            sexType = 1;
            setRightIcon(R.mipmap.sex_woman);
        } else if (sexType == 0) {
            sexType = 2;
            setRightIcon(R.mipmap.sex_all);
        }
        LiveEventBus.get("sexType").post(new SelectEvent(mIndex, sexType));
    }

    private RecyclerView rvDynamicTab;
    private ViewPager vpDynamicPager;
    private AppCompatImageView iv_dynamic_release;

    /**
     * ViewPager 适配器
     */
    private FragmentPagerAdapter<AppFragment<?>> mDynamicPagerAdapter;

    /**
     * RecyclerView 适配器
     */
    private DynamicTabAdapter mDynamicTabAdapter;
    private ShapeLinearLayout llDynamicCertification;
    /**
     * Starts at 2. initData sets this field to the filter it posts.
     */
    private int sexType = 2;
    /**
     * Position of the page now shown, sent as the index of each posted SelectEvent.
     */
    private int mIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    protected void initView() {

        rvDynamicTab = findViewById(R.id.rv_dynamic_tab);
        vpDynamicPager = findViewById(R.id.vp_dynamic_pager);
        iv_dynamic_release = findViewById(R.id.iv_dynamic_release);

        mDynamicPagerAdapter = new FragmentPagerAdapter<>(this);
        // Pages are added in the same order as the tab labels in initData, so pager and tab
        // positions line up as 0, 1 and 2.
        mDynamicPagerAdapter.addFragment(DynamicListFragment.newInstance(), "精选");
        mDynamicPagerAdapter.addFragment(NewDynamicFragment.getInstance(), "最新");
        mDynamicPagerAdapter.addFragment(VideoListFragment.newInstance(), "视频");
        vpDynamicPager.setAdapter(mDynamicPagerAdapter);
        vpDynamicPager.addOnPageChangeListener(this);

        mDynamicTabAdapter = new DynamicTabAdapter(getAttachActivity());
        rvDynamicTab.setAdapter(mDynamicTabAdapter);

        llDynamicCertification = findViewById(R.id.ll_dynamic_certification);
        // Both clicks are routed to onClick below.
        setOnClickListener(R.id.iv_dynamic_release, R.id.tv_dynamic_certification);
    }

    @Override
    protected void initData() {
        mDynamicTabAdapter.addItem("精选");
        mDynamicTabAdapter.addItem("最新");
        mDynamicTabAdapter.addItem("视频");
        mDynamicTabAdapter.setOnTabListener(this);
        // Stored gender 0 selects filter 1 with the woman icon, and 1 selects filter 0 with the
        // man icon; any other value keeps 2 and posts nothing.
        if (SpConfigUtils.getGender() == 0) {
            sexType = 1;
            setRightIcon(R.mipmap.sex_woman);
            LiveEventBus.get("sexType").post(new SelectEvent(mIndex, 1));
        } else if (SpConfigUtils.getGender() == 1) {
            sexType = 0;
            setRightIcon(R.mipmap.sex_man);
            LiveEventBus.get("sexType").post(new SelectEvent(mIndex, 0));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Moves to the page last stored in ConstantUtils.mDynamicFragmentIndex each time the
        // fragment resumes.
        switchFragment(ConstantUtils.mDynamicFragmentIndex);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_dynamic_release) {
            startActivity(DynamicAddActivity.class);
        } else if (view.getId() == R.id.tv_dynamic_certification) {
            startActivity(CertificationInstructionsActivity.class);
        }
    }

    /**
     * 切换动态Fragment
     */
    private void switchFragment(int index) {
        // -1 means no page is stored; values outside the listed cases are ignored, and a handled
        // index is written back to the shared field.
        if (index == -1) {
            return;
        }
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
                vpDynamicPager.setCurrentItem(index);
                mDynamicTabAdapter.setSelectedPosition(index);
                ConstantUtils.mDynamicFragmentIndex = index;
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the pager adapter and this listener; the null check covers a fragment whose
        // view was never built.
        if (vpDynamicPager != null) {
            vpDynamicPager.setAdapter(null);
            vpDynamicPager.removeOnPageChangeListener(this);
        }
        // The tab adapter exists only once initView has run (the tab may never have been shown).
        if (mDynamicTabAdapter != null) {
            mDynamicTabAdapter.setOnTabListener(null);
        }
    }

    /**
     * Returns the opposite of the base class's setting.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    @Override
    public void onPageSelected(int position) {
        // Ignores page changes until the tab adapter exists.
        if (mDynamicTabAdapter == null) {
            return;
        }
        mIndex = position;
        ConstantUtils.mDynamicFragmentIndex = position;
        mDynamicTabAdapter.setSelectedPosition(position);
    }

    @Override
    public boolean onTabSelected(RecyclerView recyclerView, int position) {
        // A tab tap moves the pager and records the position directly, while the pager's own
        // selection callback keeps the tab strip in step.
        vpDynamicPager.setCurrentItem(position);
        ConstantUtils.mDynamicFragmentIndex = position;
        mIndex = position;
        return true;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
}
