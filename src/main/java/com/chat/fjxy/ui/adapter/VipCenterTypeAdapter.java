/*
 * Lists VIP plans as selectable cards with a name, a price, a struck-through original price and a
 * description. setmPosition records the selected row and rebinds everything, and convert styles
 * the row at that adapter position as selected and every other row as unselected.
 */
package com.chat.fjxy.ui.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.ui.bean.VipTypeBean;

import java.util.List;

public class VipCenterTypeAdapter extends BaseQuickAdapter<VipTypeBean, BaseViewHolder> {

    /**
     * The selected adapter position. The default of -1 matches no row, so all cards start
     * unselected.
     */
    private int mPosition = -1;

    public VipCenterTypeAdapter(int layoutResId, @Nullable List<VipTypeBean> data) {
        super(layoutResId, data);
    }

    /**
     * Stores the selection and rebinds every row, so the previously selected card also goes back
     * to the unselected style.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, VipTypeBean item) {
        if (item == null) return;

        // Price is joined with an empty string to make it text. The description fills both the
        // save label and the info label.
        helper.setText(R.id.vip_center_type_time, item.getName())
                .setText(R.id.vip_center_type_price, item.getPrice() + "")
                .setText(R.id.vip_center_type_original_price, "原价 ￥"+item.getPrime_price())
                .setText(R.id.vip_center_type_save, item.getDescription())
                .setText(R.id.vip_center_type_info, item.getDescription());

        ((TextView) helper.getView(R.id.vip_center_type_original_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) helper.getView(R.id.vip_center_type_original_price)).getPaint().setAntiAlias(true);

        // Adapter position is compared, not layout position, so a header in the base adapter
        // shifts which row matches. Setting every colour and background in both branches keeps
        // recycled cards from keeping the other style.
        if (mPosition == helper.getAdapterPosition()) {
            helper.setBackgroundRes(R.id.vip_center_root_ll, R.drawable.shape_vip_select);
            helper.setTextColor(R.id.vip_center_type_time, mContext.getResources().getColor(R.color.black));
            helper.setTextColor(R.id.vip_center_type_info, mContext.getResources().getColor(R.color.black));
            helper.setTextColor(R.id.vip_center_type_price_company, mContext.getResources().getColor(R.color.black));
            helper.setTextColor(R.id.vip_center_type_price, mContext.getResources().getColor(R.color.black));
            helper.setBackgroundRes(R.id.vip_center_type_save, R.drawable.shape_df5_10);
            helper.setTextColor(R.id.vip_center_type_save, 0XFF000000);
        } else {
            helper.setBackgroundRes(R.id.vip_center_root_ll, R.drawable.shape_vip_select_no);
            helper.setTextColor(R.id.vip_center_type_time, mContext.getResources().getColor(R.color.color_cececf));
            helper.setTextColor(R.id.vip_center_type_info, mContext.getResources().getColor(R.color.color_cececf));
            helper.setTextColor(R.id.vip_center_type_price_company, mContext.getResources().getColor(R.color.color_cececf));
            helper.setTextColor(R.id.vip_center_type_price, mContext.getResources().getColor(R.color.color_cececf));
            helper.setBackgroundRes(R.id.vip_center_type_save, R.drawable.shape_vip_center_efeff2);
            helper.setTextColor(R.id.vip_center_type_save, mContext.getResources().getColor(R.color.color_cececf));
        }

    }
}
