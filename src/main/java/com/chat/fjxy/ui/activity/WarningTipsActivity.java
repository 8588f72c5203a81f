/*
 * Shows a fixed warning screen built only from the activity_warning_tips layout, since initView
 * and initData do nothing.
 */
package com.chat.fjxy.ui.activity;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;

/*
    描述   :  警告提示
 */
public class WarningTipsActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warning_tips;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
