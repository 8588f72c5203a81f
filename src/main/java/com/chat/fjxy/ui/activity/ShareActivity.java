/*
 * Builds a share screen with one pager page, a ShareFragment created with "1" under a single tab,
 * above a list of share actions. initView wires up the pager, the action adapter and the tab
 * adapter, and initData then adds the tab and fills in the actions. Tab taps and page changes both
 * go through initShareDate, and each also moves the other side so the tab selection and the pager
 * position stay in step. Tapping an action either turns the pager into a bitmap and shares, saves
 * or copies it, or shares the share link as a web page. Which of these happens depends on the list
 * that is showing.
 */
package com.chat.fjxy.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.app.FragmentPagerAdapter;
import com.chat.fjxy.ui.adapter.ShareAdapter;
import com.chat.fjxy.ui.adapter.ShareTabAdapter;
import com.chat.fjxy.ui.fragment.ShareFragment;
import com.chat.fjxy.wxapi.WeChatShare;
import com.hjq.widget.layout.NestedViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 分享页面
 */
public class ShareActivity  extends AppActivity
        implements ViewPager.OnPageChangeListener,
                   ShareTabAdapter.OnTabListener {

    private AppCompatTextView tvShareSoubrette;
    private RecyclerView rvShareTab;

    /**
     * Text copied by the copy action and sent as the link in the web-share branch. It starts null
     * and changes only through setShare.
     */
    public String share;

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    private RecyclerView rvShareList;
    private NestedViewPager vpSharePager;
    /** tab 标签集合适配器 */
    private ShareTabAdapter mTabAdapter;
    /** Fragment 集合适配器 */
    private FragmentPagerAdapter<AppFragment<?>> mSharePagerAdapter;
    /** 分享菜单适配器 */
    private ShareAdapter mShareAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initView() {
        rvShareTab = (RecyclerView) findViewById(R.id.rv_share_tab);
        vpSharePager = (NestedViewPager) findViewById(R.id.vp_share_pager);
        rvShareList = (RecyclerView) findViewById(R.id.rv_share_list);
        tvShareSoubrette = (AppCompatTextView) findViewById(R.id.tv_share_soubrette);
        // A tap on this view is handled in onClick, which opens SoubretteCenterActivity.
        setOnClickListener(tvShareSoubrette);

        // 初始化 Fragment 适配器
        mSharePagerAdapter = new FragmentPagerAdapter<>(this);
        mSharePagerAdapter.addFragment(ShareFragment.newInstance("1"), "推广二维码");
        vpSharePager.setAdapter(mSharePagerAdapter);
        // The listener is attached here, before mTabAdapter is created further down. That is why
        // onPageSelected checks mTabAdapter for null.
        vpSharePager.addOnPageChangeListener(this);
        mShareAdapter = new ShareAdapter(getContext());
        mShareAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
                    // The branch is picked by whether the third entry is the download item. With
                    // the four-entry list from initShareDate it is, so the image branch runs. The
                    // else branch maps positions for a three-entry list whose third item is
                    // copy-link.
                    if (mShareAdapter.getItem(2).getShareName().equals(getString(R.string.share_platform_download))) {
                        // Captures the pager exactly as it is drawn now, so the shared or saved
                        // image is the visible page.
                        Bitmap bitmap = ConvertUtils.view2Bitmap(vpSharePager);
                        switch (position) {
                            case 0:
                                // Positions 0 and 1 match the moment and wechat entries from
                                // initShareDate. The two calls differ only in the final argument,
                                // 0 or 1.
                                WeChatShare.shareImg(getActivity(), bitmap, 0);
                                break;
                            case 1:
                                WeChatShare.shareImg(getActivity(), bitmap, 1);
                                break;
                            case 2:
                                // Saves as PNG to the album, then shows a toast matching what
                                // save2Album reports.
                                if (ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG) != null) {
                                    toast("图片已保存");
                                } else {
                                    toast("图片保存失败");
                                }
                                break;
                            case 3:
                                // Position 3 is the link entry. It copies the share text rather
                                // than the image.
                                ClipboardUtils.copyText(getShare());
                                toast("已复制到剪切板");
                                break;
                            default:
                                break;
                        }
                    } else {
                        switch (position) {
                            case 0:
                                // Sends share as a web page with a fixed title and description.
                                // Positions 0 and 1 differ only in the final 0 or 1 argument.
                                WeChatShare.shareWeb(getActivity(), share, "真人良缘社交元宇宙", "你附近的ta制作了一个交友良缘，快拆开聊吧~", 0);
                            break;
                            case 1:
                                WeChatShare.shareWeb(getActivity(), share, "真人良缘社交元宇宙", "你附近的ta制作了一个交友良缘，快拆开聊吧~", 1);
                            break;
                            case 2:
                                ClipboardUtils.copyText(getShare());
                                toast("已复制到剪切板");
                                break;
                            default:
                                break;
                        }
                    }
                });
        rvShareList.setAdapter(mShareAdapter);
        mTabAdapter = new ShareTabAdapter(this);
        rvShareTab.setAdapter(mTabAdapter);
    }

    @Override
    protected void initData() {
        // Turns off dark status-bar text for this screen.
        getStatusBarConfig().statusBarDarkFont(false).init();
        mTabAdapter.addItem("推广二维码");
        mTabAdapter.setOnTabListener(this);
        // Index 0 because the single tab and page sit at position 0.
        initShareDate(0);
    }

    @Override
    public void onClick(View view) {
        if (view == tvShareSoubrette) {
            startActivity(SoubretteCenterActivity.class);
        }
    }

    /**
     * Builds four entries in a fixed order: moment, wechat, download, link. The click handler's
     * positions 0 to 3 and its check on item 2 rely on this order, so reordering here changes what
     * each tap does. Every call builds the same list.
     */
    protected void initShareDate( int position) {
        List<ShareAdapter.ShareBean> data = new ArrayList<>();
        data.add(new ShareAdapter.ShareBean(getDrawable(R.mipmap.share_moment_ic), getString(R.string.share_platform_moment)));
        data.add(new ShareAdapter.ShareBean(getDrawable(R.mipmap.share_wechat_ic), getString(R.string.share_platform_wechat)));
        data.add(new ShareAdapter.ShareBean(getDrawable(R.mipmap.share_download_ic), getString(R.string.share_platform_download)));
        data.add(new ShareAdapter.ShareBean(getDrawable(R.mipmap.share_link_ic), getString(R.string.share_platform_link)));
        mShareAdapter.setData(data);
    }

    @Override
    public void onPageSelected(int position) {
        // Skips page events that arrive after the listener is registered in initView but before
        // mTabAdapter is created.
        if (mTabAdapter == null) {
            return;
        }
        // Rebuilds the actions, then marks the matching tab so the tab row follows swipes.
        initShareDate(position);
        mTabAdapter.setSelectedPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public boolean onTabSelected(RecyclerView recyclerView, int position) {
        // This is the tab-side mirror of onPageSelected. The list is rebuilt and the pager moved.
        // When the item actually changes, the pager then fires onPageSelected, which marks the
        // tab.
        initShareDate(position);
        vpSharePager.setCurrentItem(position);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the pager adapter and both listeners so neither the pager nor the tab adapter
        // calls back into this activity after it is destroyed.
        vpSharePager.setAdapter(null);
        vpSharePager.removeOnPageChangeListener(this);
        mTabAdapter.setOnTabListener(null);
    }
}
