/*
 * Shows recommended video entries as a scaled gallery ViewPager and reports the entry on screen
 * when either action button is tapped. The field bean starts as the first list entry and is
 * replaced on every page selection, so call receives the selected item with type 1 or 2 depending
 * on the button. A tick icon toggles isToday, and the close icon saves OtherUtil.getNowData()
 * through SpConfigUtils.setVideoTips only while it is ticked. The action buttons leave the dialog
 * open, and back presses or outside touches close it without that save.
 */
package com.chat.fjxy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.chat.fjxy.R;
import com.chat.fjxy.http.api.VideoRecommendApi;
import com.chat.fjxy.other.OtherUtil;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.adapter.ViewPagerAdapter;
import com.chat.fjxy.widget.GalleryViewPager;
import com.chat.fjxy.widget.ScalePageTransformer;

import java.util.List;

/**
 * description: Dialog
 */
public class VideoCallDialog extends Dialog {
    private ViewPagerAdapter mPagerAdapter;
    private GalleryViewPager mViewPager;
    boolean mIsChanged;
    int currentIndex = 0;
    /**
     * Entry passed to call; stays null when the list is null or empty, since nothing assigns it
     * then.
     */
    private VideoRecommendApi.Bean bean;
    /**
     * Ticked state of iv_choose_select, read only when the close icon is tapped.
     */
    private boolean isToday = false;
    private OnVideoCallListener onVideoCallListener;
    private Context context;
    private List<VideoRecommendApi.Bean> mList;
    private ImageView iv_choose_select;


    public VideoCallDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor stores the context and list that onCreate uses for the adapter and the
     * page listener.
     */
    public VideoCallDialog(Context context, int themeResId,List<VideoRecommendApi.Bean> mList) {
        super(context, themeResId);
        this.context = context;
        this.mList = mList;
    }

    protected VideoCallDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOnVideoCallListener(OnVideoCallListener onVideoCallListener) {
        this.onVideoCallListener = onVideoCallListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_call);
        Window window = getWindow();
        //设置触摸对话框意外的地方取消对话框
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.DialogAnimations);
        WindowManager.LayoutParams wl = window.getAttributes();
        //重力
        wl.gravity = Gravity.CENTER;
        //设置对话框宽高
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        // Seeds bean with page 0 because the page listener is added after setCurrentItem(0) and so
        // never reports the first page.
        if(null != mList && mList.size() >0)
            bean = mList.get(0);
        mViewPager=(GalleryViewPager)findViewById(R.id.viewpager);
        iv_choose_select = findViewById(R.id.iv_choose_select);
        iv_choose_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips isToday and swaps the icon together, so the icon and the flag stay in
                // step.
                if(isToday){
                    iv_choose_select.setImageResource(R.mipmap.p_choose_not);
                    isToday = false;
                }else {
                    iv_choose_select.setImageResource(R.mipmap.p_choose);
                    isToday = true;
                }
            }
        });
        mViewPager.setPageTransformer(true,new ScalePageTransformer());
        findViewById(R.id.video_call_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save happens only on this path; a back press or outside touch closes the
                // dialog without storing anything.
                if (isToday){
                    SpConfigUtils.setVideoTips(OtherUtil.getNowData());
                }
                VideoCallDialog.this.dismiss();
            }
        });
        findViewById(R.id.video_call_close_sl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current bean with type 1; the dialog stays open after the call, as
                // with the type 2 button below.
                onVideoCallListener.call(bean,1);
            }
        });
        findViewById(R.id.video_call_open_sl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVideoCallListener.call(bean,2);
            }
        });
        mPagerAdapter=new ViewPagerAdapter(context,mList);
        mViewPager.setAdapter(mPagerAdapter);
        // If the adapter reports 4 pages, up to 4 are kept alive on each side of the current one,
        // which covers the whole set, so swiping never rebuilds a page.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        mViewPager.getLayoutParams();
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Indexes mList with the pager position, so adapter pages must map one to one onto
                // mList entries.
                bean = mList.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public interface OnVideoCallListener {
        void call(VideoRecommendApi.Bean bean,int type);
    }
}
