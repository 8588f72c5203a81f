package com.chat.fjxy.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.ui.bean.MineOpenListBean;

import java.util.List;

/**
 * Rows of the users who opened this user's boxes. Binds like GiveHeadAndCarAdapter and also
 * forwards taps on the row's menu icon to the child click listener.
 */
public class MineOpenBoxAdapter extends GiveHeadAndCarAdapter {

    public MineOpenBoxAdapter(int layoutResId, List<MineOpenListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineOpenListBean.DataBean item) {
        super.convert(helper, item);
        if (item == null) {
            return;
        }
        helper.addOnClickListener(R.id.mine_open_box_iv);
    }
}
