/*
 * Binds each tag string into tv_tag_name of an item_dynamic_tag row; the layout is fixed in the
 * constructor, so callers only supply the list.
 */
package com.chat.fjxy.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;

import java.util.List;

public class DynamicActiviesTagsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DynamicActiviesTagsAdapter(List<String> data) {
        super(R.layout.item_dynamic_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A null entry returns early, leaving the recycled row with whatever text it last showed.
        if (item == null) return;
        helper.setText(R.id.tv_tag_name, item);
    }
}
