/*
 * Supplies a list of strings to a layout given by the caller. The convert method leaves each row
 * as the layout inflates it.
 */
package com.chat.fjxy.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TopHotAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TopHotAdapter(int viewPager_top, List<String> data) {
        super(viewPager_top,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
