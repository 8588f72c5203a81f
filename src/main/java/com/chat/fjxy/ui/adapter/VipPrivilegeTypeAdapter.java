/*
 * Lists VIP payment plans, highlighting the row at lastPosition with a selected background and
 * accent text colours. setLastPosition stores the index and rebinds every row, so only one row
 * shows as selected.
 */
package com.chat.fjxy.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.ui.bean.VipTypeBean;

import java.util.List;

public class VipPrivilegeTypeAdapter extends BaseQuickAdapter<VipTypeBean, BaseViewHolder> {

    /**
     * The default of -1 means no row starts out selected.
     */
    private int lastPosition = -1;

    public VipPrivilegeTypeAdapter(int layoutResId, @Nullable List<VipTypeBean> data) {
        super(layoutResId, data);
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, VipTypeBean item) {
        if (item == null) return;

        // The price is shown with a "￥" prefix.
        helper.setText(R.id.vip_type_data_tv, item.getName())
                .setText(R.id.vip_type_tips_tv, item.getDescription())
                .setText(R.id.vip_type_price_tv, "￥" + item.getPrice());

        // Every background and colour is set in both branches, so recycled rows never carry over
        // the selected style.
        if (helper.getAdapterPosition() == lastPosition) {
            helper.setBackgroundRes(R.id.vip_privilege_type_root_rl, R.drawable.vip_pay_type_y);
            helper.setTextColor(R.id.vip_type_data_tv, mContext.getResources().getColor(R.color.color_a5f52b));
            helper.setTextColor(R.id.vip_type_price_tv, mContext.getResources().getColor(R.color.color_a5f52b));
        } else {
            helper.setBackgroundRes(R.id.vip_privilege_type_root_rl, R.drawable.vip_pay_type_n);
            helper.setTextColor(R.id.vip_type_data_tv, mContext.getResources().getColor(R.color.black));
            helper.setTextColor(R.id.vip_type_price_tv, mContext.getResources().getColor(R.color.black));
        }
    }
}
