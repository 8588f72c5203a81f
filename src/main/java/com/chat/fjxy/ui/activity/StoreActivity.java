/*
 * Store screen that pages between two fragment lists, mounts and headwear, in a ViewPager tied to
 * a TabLayout. The user's stored avatar is drawn as a circle at the top. The right-hand action
 * opens the bag screen. All views are looked up and wired in initView.
 */
package com.chat.fjxy.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.app.FragmentPagerAdapter;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.fragment.StoreCarFragment;
import com.chat.fjxy.ui.fragment.StoreHeadFragment;
import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * @description 商城购买
 */
public class StoreActivity extends AppActivity {

    private FragmentPagerAdapter<AppFragment> fragmentPagerAdapter;
    private AppCompatImageView iv_dress_up_mall_avatar;
    private SVGAImageView iv_dress_up_mall_svga_head;
    private TabLayout tl_dress_up_mall_tab;
    private ViewPager vp_dress_up_mall_pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        iv_dress_up_mall_avatar = findViewById(R.id.iv_dress_up_mall_avatar);//头像顶部
        iv_dress_up_mall_svga_head = findViewById(R.id.iv_dress_up_mall_svga_head);
        tl_dress_up_mall_tab = findViewById(R.id.tl_dress_up_mall_tab);//tab
        vp_dress_up_mall_pager = findViewById(R.id.vp_dress_up_mall_pager);//fragment

        // Fragments are added in tab order, so the first page is mounts (坐骑) and the second
        // headwear (头饰). The adapter has to be set on the pager before setupWithViewPager, because
        // that call builds the tabs from the pager's adapter.
        fragmentPagerAdapter = new FragmentPagerAdapter<>(this);
        fragmentPagerAdapter.addFragment(StoreCarFragment.getInstance(), "坐骑");
        fragmentPagerAdapter.addFragment(StoreHeadFragment.getInstance(), "头饰");
        vp_dress_up_mall_pager.setAdapter(fragmentPagerAdapter);
        tl_dress_up_mall_tab.setupWithViewPager(vp_dress_up_mall_pager);
        // The avatar from SpConfigUtils is cropped to a circle before it is placed in the top
        // image view.
        GlideApp.with(this).load(SpConfigUtils.getAvatar()).circleCrop().into(iv_dress_up_mall_avatar);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onRightClick(View view) {
        // Right-hand action handler; it starts MyBagActivity and passes no extras.
        startActivity( MyBagActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store;
    }


}
