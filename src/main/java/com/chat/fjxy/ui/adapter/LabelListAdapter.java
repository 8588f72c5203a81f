/*
 * Shows a plain list of label strings, one per row, in the label_tv view of the layout passed to
 * the constructor.
 */
package com.chat.fjxy.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;

import java.util.List;

public class LabelListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Holds -1 until setmPosition is first called.
     */
    private int mPosition = -1;

    public LabelListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    /**
     * Stores the position and calls notifyDataSetChanged, so every row is rebound rather than only
     * the changed one.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.label_tv, item);


    }
}
