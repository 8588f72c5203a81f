/*
 * Builds a one-tab pager screen. initView puts a single MineMakeBoxFragment into a new page list
 * and passes that list and the titles to MyPagerAdapter through the child fragment manager. It
 * then binds a SlidingTabLayout to the pager. Tab taps move the pager. Page selection resizes the
 * tab titles so that the selected one is 20 and every other one is 15. The titles array and the
 * page list each hold one entry, and the styling loop indexes title views by title count.
 */
package com.chat.fjxy.ui.fragment;

import android.graphics.Typeface;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.chat.fjxy.R;
import com.chat.fjxy.app.TitleBarFragment;
import com.chat.fjxy.ui.activity.HomeActivity;
import com.chat.fjxy.ui.adapter.MyPagerAdapter;
import com.chat.fjxy.widget.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class MineBoxFragment extends TitleBarFragment<HomeActivity> {

    private SlidingTabLayout tlBottom;

    private MyPagerAdapter myPagerAdapter;
    private MineMakeBoxFragment mineMakeBoxFragment;
    private CustomViewPager mainViewPager;
    private ArrayList<Fragment> fragmentList;
    private MineOpenBoxFragment mineOpenBoxFragment;

    /**
     * One title, matching the single page added in initView. Index 0 names page 0.
     */
    private String[] mTitles = new String[]{"我的良缘"};

    public static MineBoxFragment newInstance() {
        return new MineBoxFragment();
    }

    /**
     * Returns the opposite of the superclass's status-bar setting.
     */
    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_box;
    }


    @Override
    protected void initView() {
        tlBottom = findViewById(R.id.tl_bottom);
        mainViewPager = findViewById(R.id.mainViewPager);


        // The child fragment is created only while its field is still null, and added to each new
        // list, so a view made again keeps one page per title.
        fragmentList = new ArrayList<>();

        if (mineMakeBoxFragment == null) {
            mineMakeBoxFragment = new MineMakeBoxFragment();
        }
        fragmentList.add(mineMakeBoxFragment);

        mainViewPager.setScanScroll(true);

        // The child fragment manager nests the page fragment under this fragment.
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragmentList, mTitles);

        mainViewPager.setAdapter(myPagerAdapter);
        mainViewPager.setOffscreenPageLimit(2);

        // Passing the titles binds the tab strip to the pager, so swiping the pager also moves the
        // tab indicator.
        tlBottom.setViewPager(mainViewPager, mTitles);

        tlBottom.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mainViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Styles tab 0 as selected up front, because onPageSelected is not called for the initial
        // page. It uses the same 20 size that the listener gives a selected tab.
        tlBottom.getTitleView(0).setTextSize(20);
        tlBottom.getTitleView(0).setTypeface(Typeface.defaultFromStyle(0));
        tlBottom.setIndicatorCornerRadius(2);

        mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                // Both branches use Typeface.defaultFromStyle(0), so only the size differs. With
                // one title, position 0 sets title 0 to 20, and no title is ever set to 15.
                for (int i = 0; i < mTitles.length; i++) {
                    if (i == position) {
                        tlBottom.getTitleView(i).setTextSize(20);
                        tlBottom.getTitleView(i).setTypeface(Typeface.defaultFromStyle(0));
                    } else {
                        tlBottom.getTitleView(i).setTextSize(15);
                        tlBottom.getTitleView(i).setTypeface(Typeface.defaultFromStyle(0));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The pager and the tab strip both start at index 0, so they agree from the first frame.
        mainViewPager.setCurrentItem(0);

        tlBottom.setCurrentTab(0);

    }

    @Override
    protected void initData() {

    }
}
