/*
 * Binds VIP privilege entries to rows that show a title, a description and a local icon resource.
 */
package com.chat.fjxy.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.ui.bean.VipPrivilegeBean;

import java.util.List;

public class VipAdvantageAdapter extends BaseQuickAdapter<VipPrivilegeBean, BaseViewHolder> {

    public VipAdvantageAdapter(@Nullable List<VipPrivilegeBean> data) {
        super(R.layout.item_vip, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipPrivilegeBean item) {
        if (item == null) return;

        helper.setText(R.id.vip_title_tv, item.getTitle())
                .setText(R.id.vip_desc_tv, item.getDesc());

        // getResId must be a drawable resource id, because it is set directly as the icon image.
        helper.setImageResource(R.id.vip_icon_iv, item.getResId());
    }
}
