/*
 * On each view creation the fragment finds its title bar in the new view and sends its clicks to
 * this fragment. When the status bar is enabled, it also applies the immersion config and keeps
 * the title bar clear of the status bar. The config object is built once per fragment and is
 * applied again on every resume.
 */
package com.chat.fjxy.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chat.fjxy.R;
import com.chat.fjxy.action.TitleBarAction;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;

/**
 * Fragment that owns a title bar and, when isStatusBarEnabled, its own immersive status bar
 * (applied again on every resume, since sibling pages share the window).
 */
public abstract class TitleBarFragment<A extends AppActivity> extends AppFragment<A>
        implements TitleBarAction {

    private TitleBar mTitleBar;
    private ImmersionBar mImmersionBar;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A recreated view has a new title bar.
        mTitleBar = null;
        // Found by searching the fragment's view, which exists from this callback on.
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
        }

        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
            if (titleBar != null) {
                // Lets ImmersionBar offset the title bar so the status bar does not cover it.
                ImmersionBar.setTitleBar(this, titleBar);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
        }
    }

    /**
     * 是否在 Fragment 使用沉浸式
     */
    public boolean isStatusBarEnabled() {
        // Off by default; subclasses return true to manage the status bar themselves.
        return false;
    }

    /**
     * 获取状态栏沉浸的配置对象
     */
    @NonNull
    protected ImmersionBar getStatusBarConfig() {
        // Built once and reused, so later changes in isStatusBarDarkFont are not picked up.
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true, 0.2f);
    }

    /**
     * Follows the activity's choice unless overridden.
     */
    protected boolean isStatusBarDarkFont() {
        return getAttachActivity().isStatusBarDarkFont();
    }

    @Override
    @Nullable
    public TitleBar getTitleBar() {
        // Before the view exists getView is null, so nothing is cached and a later call searches
        // again.
        if (mTitleBar == null && getView() instanceof ViewGroup) {
            mTitleBar = obtainTitleBar((ViewGroup) getView());
        }
        return mTitleBar;
    }
}
