/*
 * Lists districts with at most one highlighted row. setmPosition stores the chosen adapter
 * position and redraws all rows. convert gives the selected row a white background and
 * accent-coloured text, and every other row a grey background and black text.
 */
package com.chat.fjxy.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.ui.bean.AddressBean;

import java.util.List;

public class AreaAdapter extends BaseQuickAdapter<AddressBean.ProvinceBean.ChildrenBeanX.ChildrenBean, BaseViewHolder> {
    /**
     * -1 matches no position, so nothing is highlighted at first.
     */
    private int mPosition=-1;
    public AreaAdapter(int layoutResId, List<AddressBean.ProvinceBean.ChildrenBeanX.ChildrenBean> data){
        super(layoutResId,data);
    }
    public void setmPosition(int positon) {
        mPosition = positon;
        // A full refresh lets both the previously chosen and the newly chosen rows update.
        notifyDataSetChanged();//必须实现刷新
    }

    protected void convert(BaseViewHolder helper, AddressBean.ProvinceBean.ChildrenBeanX.ChildrenBean item) {
        if (item==null) return;
        helper.setText(R.id.item_address_value,item.getName());
        if (helper.getAdapterPosition() == mPosition) {
            helper.getView(R.id.province_rl).setBackgroundColor(Color.WHITE);
            helper.setTextColor(R.id.item_address_value, Color.parseColor("#df5bef"));
        } else {
            helper.getView(R.id.province_rl).setBackgroundColor(Color.parseColor("#f6f7f9"));
            helper.setTextColor(R.id.item_address_value,Color.BLACK);
        }
    }
}
