/*
 * Lists province names with one highlighted selection. The row at mPosition gets a white
 * background and accent-coloured text, and every other row gets a grey background with black text.
 */
package com.chat.fjxy.ui.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.ui.bean.AddressBean;

import java.util.List;

public class ProvinceAdapter extends BaseQuickAdapter<AddressBean.ProvinceBean, BaseViewHolder> {
    /**
     * The value -1 leaves every row unhighlighted until setmPosition is called.
     */
    private int mPosition = -1;
    public ProvinceAdapter(int layoutResId, @Nullable List<AddressBean.ProvinceBean> data) {
        super(layoutResId, data);
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
        // A full refresh, so the previously selected row goes back to the plain style.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean.ProvinceBean item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.item_address_value, item.getName());
        // Uses the holder's adapter position, which matches the data index only when no header
        // views are added.
        if (helper.getAdapterPosition() == mPosition) {
            helper.getView(R.id.province_rl).setBackgroundColor(Color.WHITE);
            helper.setTextColor(R.id.item_address_value,Color.parseColor("#df5bef"));
        } else {
            helper.getView(R.id.province_rl).setBackgroundColor(Color.parseColor("#f6f7f9"));
            helper.setTextColor(R.id.item_address_value,Color.BLACK);
        }
    }
}
