/*
 * Screen that shows the about_activity layout; its view and data setup steps add nothing beyond
 * that.
 */
package com.chat.fjxy.ui.activity;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;

public final class AboutActivity extends AppActivity  {

    @Override
    protected int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

}
