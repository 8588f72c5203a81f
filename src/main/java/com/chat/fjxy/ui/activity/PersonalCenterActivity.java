/*
 * Shows one user's profile page: a header filled by UserInfoApi, a follow button driven by
 * UserFollowStatusApi and UserFollowApi, and three tabbed fragments for the same user id. initView
 * compares the id with the stored user id to decide whether this is the user's own page; an own
 * page hides the follow button and skips the follow-status request. The loaded profile is kept in
 * mUserInfo, and both the avatar preview and the 开盒 action wait for it. Following posts the
 * request and then reloads the status, so the button's text and colour come from the server's
 * answer.
 */
package com.chat.fjxy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.app.FragmentPagerAdapter;
import com.chat.fjxy.http.api.UserFollowApi;
import com.chat.fjxy.http.api.UserFollowStatusApi;
import com.chat.fjxy.http.api.UserInfoApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.fragment.PersonalActivesFragment;
import com.chat.fjxy.ui.fragment.PersonalDynamicFragment;
import com.chat.fjxy.ui.fragment.PersonalVideoDynamicFragment;
import com.google.android.material.tabs.TabLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

/**
 * 个人主页: a user's profile (user info), follow switch, and the user's moments, videos and
 * activities. isOpenBox 0 means I have not opened the user's blind box yet: the title bar then
 * offers to open it (OpenBoxActivity); from tells where the page was opened ("normal", "bbs",
 * "chat", "other", "activity") and is passed on to the box opening.
 */
public final class PersonalCenterActivity extends AppActivity {

    private static final String INTENT_KEY_IN_USER_ID = "userId";
    private static final String INTENT_KEY_IN_IS_OPEN_BOX = "isOpenBox";
    private static final String INTENT_KEY_IN_FROM = "from";

    /**
     * from is stored unchanged and later passed on to OpenBoxActivity; NEW_TASK is added when the
     * context is not an Activity.
     */
    public static void start(Context context, int userId, int isOpenBox, String from) {
        Intent intent = new Intent(context, PersonalCenterActivity.class);
        intent.putExtra(INTENT_KEY_IN_USER_ID, userId);
        intent.putExtra(INTENT_KEY_IN_IS_OPEN_BOX, isOpenBox);
        intent.putExtra(INTENT_KEY_IN_FROM, from);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ImageView mAvatarView;
    private TextView mNameView;
    private TextView mInfoView;
    private TextView mBioView;
    private TextView mFollowView;
    private int mUserId;
    /**
     * True when the shown id equals SpConfigUtils.getUserId().
     */
    private boolean mMine;
    /**
     * Last follow state from the server; it is written only in loadFollowStatus.
     */
    private boolean mFollowed;
    /**
     * Null until loadUserInfo succeeds, so avatar taps and 开盒 do nothing until then.
     */
    private UserInfoApi.Bean mUserInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void initView() {
        mUserId = getInt(INTENT_KEY_IN_USER_ID, 0);
        mMine = mUserId == SpConfigUtils.getUserId();
        setTitle(mMine ? "我的主页" : "TA的主页");
        mAvatarView = findViewById(R.id.personal_center_avatar_iv);
        mNameView = findViewById(R.id.personal_center_name_tv);
        mInfoView = findViewById(R.id.personal_center_info_tv);
        mBioView = findViewById(R.id.personal_center_bio_tv);
        mFollowView = findViewById(R.id.personal_center_follow_tv);
        if (mMine) {
            mFollowView.setVisibility(View.GONE);
        } else if (getInt(INTENT_KEY_IN_IS_OPEN_BOX, 1) == 0) {
            setRightTitle("开盒");
        }
        // The avatar listens on the user's own page too, while the follow view there is hidden.
        setOnClickListener(mFollowView, mAvatarView);

        String userId = String.valueOf(mUserId);
        TabLayout tabLayout = findViewById(R.id.tab_pager_tl);
        ViewPager viewPager = findViewById(R.id.tab_pager_vp);
        // Each tab fragment gets the user id as text. With an offscreen limit of 3, all three
        // pages stay alive instead of being rebuilt when the user swipes.
        FragmentPagerAdapter<AppFragment<?>> adapter = new FragmentPagerAdapter<>(this);
        adapter.addFragment(PersonalDynamicFragment.getInstance(userId), "动态");
        adapter.addFragment(PersonalVideoDynamicFragment.getInstance(userId), "视频");
        adapter.addFragment(PersonalActivesFragment.getInstance(userId), "活动");
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
        loadUserInfo();
        // The follow state is only requested for other users.
        if (!mMine) {
            loadFollowStatus();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mFollowView) {
            // The same request is sent whether or not mFollowed is set; the new state is read back
            // through loadFollowStatus instead of being flipped here.
            EasyHttp.post(this)
                    .api(new UserFollowApi().setId(String.valueOf(mUserId)))
                    .request(new HttpCallback<HttpData<UserFollowApi.Bean>>(this) {
                        @Override
                        public void onSucceed(HttpData<UserFollowApi.Bean> data) {
                            toast(data.getMessage());
                            loadFollowStatus();
                        }
                    });
        } else if (view == mAvatarView && mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getAvatar())) {
            ImagePreviewActivity.start(this, mUserInfo.getAvatar());
        }
    }

    @Override
    public void onRightClick(View view) {
        // Before the profile arrives, the 开盒 action does nothing.
        if (mUserInfo == null) {
            return;
        }
        // The verified flag goes as 0 and opened as false, so OpenBoxActivity shows its preview
        // instead of coming straight back here.
        OpenBoxActivity.start(this, mUserId, mUserInfo.getNickname(), toInt(mUserInfo.getAge()),
                toInt(mUserInfo.getGender()), mUserInfo.getAvatar(), 0, getString(INTENT_KEY_IN_FROM), false);
    }

    private void loadUserInfo() {
        EasyHttp.post(this)
                .api(new UserInfoApi().setUser_id(String.valueOf(mUserId)))
                .request(new HttpCallback<HttpData<UserInfoApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserInfoApi.Bean> data) {
                        if (data == null || data.getData() == null) {
                            return;
                        }
                        mUserInfo = data.getData();
                        mNameView.setText(mUserInfo.getNickname());
                        String city = mUserInfo.getCity();
                        // Gender "1", age 23 and city "X" give "女 · 23岁 · X"; an empty city drops
                        // the last part, and age is printed as it arrives.
                        mInfoView.setText((toInt(mUserInfo.getGender()) == 0 ? "男" : "女") + " · "
                                + mUserInfo.getAge() + "岁" + (TextUtils.isEmpty(city) ? "" : " · " + city));
                        // An empty bio shows a placeholder text.
                        mBioView.setText(TextUtils.isEmpty(mUserInfo.getBio())
                                ? "该用户很懒，什么也没有留下" : mUserInfo.getBio());
                        String avatar = mUserInfo.getAvatar();
                        if (!TextUtils.isEmpty(avatar)) {
                            Glide.with(PersonalCenterActivity.this)
                                    .load(avatar.startsWith("http") ? avatar : BaseConfig.Base_Url + avatar)
                                    .circleCrop()
                                    .into(mAvatarView);
                        }
                    }
                });
    }

    private void loadFollowStatus() {
        EasyHttp.post(this)
                .api(new UserFollowStatusApi().setOther_userid(String.valueOf(mUserId)))
                .request(new HttpCallback<HttpData<UserFollowStatusApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserFollowStatusApi.Bean> data) {
                        if (data != null && data.getData() != null) {
                            // Any non-zero is_follow counts as followed; the button turns grey
                            // when followed and pink when not.
                            mFollowed = data.getData().getIs_follow() != 0;
                            mFollowView.setText(mFollowed ? "已关注" : "关注");
                            mFollowView.setBackgroundColor(mFollowed ? 0xFFCCCCCC : 0xFFFF5A8C);
                        }
                    }
                });
    }

    /**
     * Numbers of the profile may arrive as numbers or as text; anything unreadable counts as 0.
     */
    private static int toInt(Object value) {
        try {
            // Parsing as a double accepts "1", "1.0" and numeric objects; the cast truncates, so
            // "2.9" gives 2 and "-0.5" gives 0, and values beyond the int range clamp to its
            // limits.
            return value == null ? 0 : (int) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
