/*
 * Screen that inflates activity_soubrette_invite_info and leaves it as laid out, binding no data
 * and setting no listeners.
 */
package com.chat.fjxy.ui.activity;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;

//邀请详情
public class SoubretteInviteInfoActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_soubrette_invite_info;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
