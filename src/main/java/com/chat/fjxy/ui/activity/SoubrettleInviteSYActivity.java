/*
 * Shows one invited member's profile and earnings. The name, unique id and avatar come from the
 * intent extras sent by the team list, and the total, this-week and last-week scores are fetched
 * by user id from ScoreTotalNumApi. A ViewPager holding a single SoubretteItemFragment for the
 * "all" category sits under a CommonTabLayout, and two listeners keep the tab and page selection
 * in step. initView must run before initData, because loadData sends the userId read at the start
 * of initView and writes into the score TextViews looked up at its end.
 */
package com.chat.fjxy.ui.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.ScoreTotalNumApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.ui.adapter.MyPagerAdapter;
import com.chat.fjxy.ui.bean.TabBean;
import com.chat.fjxy.ui.fragment.SoubretteItemFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import java.util.ArrayList;

public class SoubrettleInviteSYActivity extends AppActivity {

    private CommonTabLayout mRecordsWorkItemSt;
    private ViewPager mRecordsWorkItemVp;
    private ArrayList<Fragment> mFragmentList;
    private ArrayList<CustomTabEntity> mItemTabs;
    private MyPagerAdapter mPageAdapter;
    /**
     * All four are read from intent extras as strings and are null when the sender left an extra
     * out.
     */
    private String userId, uniqueId, userName, userIcon;
    private ImageView mSoubrettleInviteUserIconIv;
    private TextView mSoubrettleInviteUserNameTv, mSoubrettleInviteUserIdTv, mSoubrettleInviteUserTotalTv, mSoubrettleInviteUserWeekTv, mSoubrettleInviteUserLastWeekTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_soubrettle_invite_syactivity;
    }

    @Override
    protected void initView() {
        userId = getIntent().getStringExtra("userid");
        userName = getIntent().getStringExtra("username");
        userIcon = getIntent().getStringExtra("usericon");
        uniqueId = getIntent().getStringExtra("unique_id");
        mRecordsWorkItemSt = findViewById(R.id.records_work_item_st);
        mRecordsWorkItemVp = findViewById(R.id.records_work_item_vp);

        mSoubrettleInviteUserIconIv = findViewById(R.id.soubrettle_invite_user_icon_iv);
        mSoubrettleInviteUserNameTv = findViewById(R.id.soubrettle_invite_user_name_tv);
        mSoubrettleInviteUserIdTv = findViewById(R.id.soubrettle_invite_user_id_tv);
        // The name and ID line are filled only when a name is present; the ID text is then built
        // from uniqueId whatever its value.
        if (!TextUtils.isEmpty(userName)) {
            mSoubrettleInviteUserNameTv.setText(userName);
            mSoubrettleInviteUserIdTv.setText("ID：" + uniqueId);
        }
        if (!TextUtils.isEmpty(userIcon)) {
            // Avatar values starting with http are loaded as given; any other value is treated as
            // a relative path and prefixed with BaseConfig.Base_Url, so "/img/a.png" becomes
            // Base_Url + "/img/a.png". circleCrop draws it as a circle.
            if (userIcon.startsWith("http")) {
                Glide.with(this)
                        .load(userIcon)
                        .circleCrop()
                        .into(mSoubrettleInviteUserIconIv);
            } else {
                Glide.with(this)
                        .load(BaseConfig.Base_Url + userIcon)
                        .circleCrop()
                        .into(mSoubrettleInviteUserIconIv);
            }
        }

        mFragmentList = new ArrayList<>();
        // mFragmentList and mItemTabs must keep the same length and order, because a tab index is
        // used directly as a page index and the other way round.
        mFragmentList.add(SoubretteItemFragment.getInstance("all", userId));
        mItemTabs = new ArrayList<>();
        mItemTabs.add(new TabBean("全部收益"));
        mPageAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mRecordsWorkItemVp.setAdapter(mPageAdapter);
        mRecordsWorkItemSt.setTabData(mItemTabs);
        mRecordsWorkItemSt.setCurrentTab(0);
        mRecordsWorkItemVp.setCurrentItem(0);
        // Swiping updates the tab and tapping a tab moves the pager, so together the two listeners
        // keep both on the same index.
        mRecordsWorkItemVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mRecordsWorkItemSt.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mRecordsWorkItemSt.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mRecordsWorkItemVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Looked up here so they already exist when the loadData callback writes the scores into
        // them.
        mSoubrettleInviteUserTotalTv = findViewById(R.id.soubrettle_invite_user_total_tv);
        mSoubrettleInviteUserWeekTv = findViewById(R.id.soubrettle_invite_user_week_tv);
        mSoubrettleInviteUserLastWeekTv = findViewById(R.id.soubrettle_invite_user_last_week_tv);
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        EasyHttp.post(this)
                .api(new ScoreTotalNumApi()
                        .setUser_id(userId)
                        .setList_rows("10"))
                .request(new OnHttpListener<HttpData<ScoreTotalNumApi.Bean>>() {
                    @Override
                    public void onSucceed(HttpData<ScoreTotalNumApi.Bean> result) {
                        // Scores are shown only when a response with data arrives; on failure or
                        // missing data the three views keep their layout text, because onFail does
                        // nothing.
                        if (result != null && result.getData() != null) {
                            mSoubrettleInviteUserTotalTv.setText("" + result.getData().getScore());
                            mSoubrettleInviteUserWeekTv.setText("" + result.getData().getScore_this_week());
                            mSoubrettleInviteUserLastWeekTv.setText("" + result.getData().getScore_last_week());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }
}
