/*
 * Lists price options, labelling each with its diamond count plus a unit suffix, or with a free
 * label.
 */
package com.chat.fjxy.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.PriceListApi;

import java.util.List;

public class SetPriceAdapter extends BaseQuickAdapter<PriceListApi.Bean, BaseViewHolder> {

    public SetPriceAdapter(List<PriceListApi.Bean> data) {
        super(R.layout.item_set_price, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceListApi.Bean bean) {
        if (bean == null) {
            return;
        }
        // Example: 30 shows as "30钻石". A count of 0 or below shows the free label.
        if(bean.getDiamonds()>0){
            helper.setText(R.id.price_tv, bean.getDiamonds()+"钻石");
        }else{
            helper.setText(R.id.price_tv, "免费");
        }
    }
}
