/*
 * Hosts four child fragments in a swipeable pager with a tab strip. initView creates each box
 * fragment once, adds all four to a new list in title order, and passes the list and titles to
 * MyPagerAdapter through the child fragment manager. setViewPager makes the tab strip follow the
 * pager, and tab taps move the pager. A private helper starts an endlessly repeating linear
 * rotation on a given view. The animation listener callbacks have empty bodies.
 */
package com.chat.fjxy.ui.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chat.fjxy.R;
import com.chat.fjxy.animation.CustomRotateAnim;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.ui.activity.MineBoxActivity;
import com.chat.fjxy.ui.adapter.MineBoxAdapter;
import com.chat.fjxy.ui.adapter.MyPagerAdapter;
import com.chat.fjxy.ui.bean.MineBoxEntity;
import com.chat.fjxy.widget.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class MineMakeBoxFragment extends AppFragment<MineBoxActivity> implements Animation.AnimationListener {

    private TextView tv_make_box;
    private TextView mine_box_make_tips_tv;
    private ImageView iv_box;
    private RecyclerView mine_make_rv;
    private MineBoxAdapter mineBoxAdapter;
    private List<MineBoxEntity> mineBoxEntityList;

    private SlidingTabLayout tlBottom;


    private MyPagerAdapter myPagerAdapter;
    private ArrayList<Fragment> fragmentList;
    private CustomViewPager mainViewPager;
    private UniverseBoxFragment universeBoxFragment;
    private DynamicBoxFragment dynamicBoxFragment;
    private ActivesBoxFragment activesBoxFragment;

    private VideoBoxFragment videoBoxFragment;

    /**
     * Four titles, where title i names page i. Their order must match the order in which initView
     * adds the fragments.
     */
    private String[] mTitles = new String[]{"宇宙良缘", "动态良缘", "约会良缘", "视频良缘"};

    private View headView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_make;
    }

    @Override
    protected void initView() {
        tlBottom = findViewById(R.id.tl_bottom);
        mainViewPager = findViewById(R.id.mainViewPager);


        fragmentList = new ArrayList<>();

        // Every field starts null, so on the first initView all four fragments are created. Each
        // new list gets all four in this order, so a view made again keeps one page per title.
        if (universeBoxFragment == null) {
            universeBoxFragment = new UniverseBoxFragment();
        }
        fragmentList.add(universeBoxFragment);

        if (dynamicBoxFragment == null) {
            dynamicBoxFragment = new DynamicBoxFragment();
        }
        fragmentList.add(dynamicBoxFragment);

        if (activesBoxFragment == null) {
            activesBoxFragment = new ActivesBoxFragment();
        }
        fragmentList.add(activesBoxFragment);

        if (videoBoxFragment == null) {
            videoBoxFragment = new VideoBoxFragment();
        }
        fragmentList.add(videoBoxFragment);

        mainViewPager.setScanScroll(true);

        // Pages are added through the child fragment manager, so they live inside this fragment.
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragmentList, mTitles);

        mainViewPager.setAdapter(myPagerAdapter);
        // Keeps up to two pages on each side of the current one. On page 0, pages 1 and 2 stay
        // alive and page 3 may be destroyed. On page 1 or 2, all four stay alive.
        mainViewPager.setOffscreenPageLimit(2);

        // Binding with the titles makes pager swipes move the tab indicator. The listener below
        // covers the opposite direction.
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
        tlBottom.setIndicatorCornerRadius(2);

        mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The pager and the tab strip both start on the first page.
        mainViewPager.setCurrentItem(0);

        tlBottom.setCurrentTab(0);
    }

    @Override
    protected void initData() {

    }

    private void showAnimation(View layout) {
        // The returned animation is configured here, then started on the given view.
        CustomRotateAnim customRotateAnim = CustomRotateAnim.getCustomRotateAnim();
        // Each rotation cycle lasts 3000 ms. INFINITE repeats it until the animation is cleared
        // from the view.
        customRotateAnim.setDuration(3000);//时间
        customRotateAnim.setRepeatCount(Animation.INFINITE);//公转多少圈,无限

        // A linear interpolator keeps the angular speed constant, so no easing happens at each
        // cycle boundary.
        Interpolator linearInterpolator = new LinearInterpolator();// 匀速
        customRotateAnim.setInterpolator(linearInterpolator);
        layout.startAnimation(customRotateAnim);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
