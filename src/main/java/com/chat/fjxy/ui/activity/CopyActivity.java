/*
 * Shows the copy_activity layout and does no view setup or data loading, because initView and
 * initData are empty.
 */
package com.chat.fjxy.ui.activity;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;

public final class CopyActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.copy_activity;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }


}
