/*
 * Binds recharge package beans into rows of a quick-adapter list showing diamonds, price and bonus
 * text. The chosen row is marked by swapping its background according to the bean's own select
 * flag, so a change shows only after the rows are rebound.
 */
package com.chat.fjxy.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.RechargeNumListApi;

import java.util.List;

public class RechargeItemAdapter extends BaseQuickAdapter<RechargeNumListApi.Bean, BaseViewHolder> {

    public RechargeItemAdapter(int layoutResId, List<RechargeNumListApi.Bean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeNumListApi.Bean item) {
        if (item == null) {
            return;
        }

        helper.setText(R.id.tv_recharge_number, item.getDiamonds())
                .setText(R.id.tv_recharge_price, "￥"+item.getMoney())
                .setText(R.id.tv_gives_price, "赠送" + item.getGives());
        // Both branches set a background so that a recycled row never keeps the previous item's
        // highlight.
        if(item.isSelect()){
            helper.setBackgroundRes(R.id.ll_recharge, R.drawable.shape_df5_10_sou);
        }else{
            helper.setBackgroundRes(R.id.ll_recharge, R.drawable.shape_gray_15);
        }
    }
}
