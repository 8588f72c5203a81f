/*
 * Shows the fixed activity_soubrette_what layout; initView and initData are empty, so nothing on
 * the screen is filled in at runtime.
 */
package com.chat.fjxy.ui.activity;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;

public class SoubretteWhatActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_soubrette_what;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
