/*
 * Binds withdrawal records to item_with_draw_info rows: a type label from the payout type, the
 * formatted creation time, the amount shown as negative, and status text with matching colors.
 */
package com.chat.fjxy.ui.adapter;

import android.graphics.Color;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.WithDrawInfoApi;

import java.util.List;

public class WithDrawInfoAdapter extends BaseQuickAdapter<WithDrawInfoApi.Bean, BaseViewHolder> {

    public WithDrawInfoAdapter(List<WithDrawInfoApi.Bean> data) {
        super(R.layout.item_with_draw_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawInfoApi.Bean item) {
        // A null bean returns before any setter runs, so a recycled row keeps its previous
        // contents.
        if (item == null) return;
        if (item.getOut_type().equals("alipay")) {
            helper.setText(R.id.with_draw_info_type_tv, "支付宝提现");
        } else {
            helper.setText(R.id.with_draw_info_type_tv, "其他体现");
        }
        // createtime holds seconds, and 1000L makes the product long, so 1,600 becomes 1,600,000
        // ms; an out_score of 50 shows as -50.
        helper
                .setText(R.id.with_draw_info_time_tv, TimeUtils.millis2String(item.getCreatetime() * 1000L))
                .setText(R.id.with_draw_info_amount_tv, "-" + item.getOut_score());
        // Only 1 and 2 have their own branch; every other code, 0 included, falls to the failure
        // text with the refusal reason appended.
        if (item.getStatus() == 1) {
            helper.setText(R.id.with_draw_info_status_tv, "待处理");
            helper.setTextColor(R.id.with_draw_info_amount_tv, Color.parseColor("#FFFE016B"));
            helper.setTextColor(R.id.with_draw_info_status_tv, Color.parseColor("#FF808080"));
        } else if (item.getStatus() == 2) {
            helper.setText(R.id.with_draw_info_status_tv, "提现成功");
            helper.setTextColor(R.id.with_draw_info_amount_tv, Color.parseColor("#000000"));
            helper.setTextColor(R.id.with_draw_info_status_tv, Color.parseColor("#000000"));
        } else {
            helper.setText(R.id.with_draw_info_status_tv, "提现失败" + item.getRefuse_reason());
            helper.setTextColor(R.id.with_draw_info_amount_tv, Color.parseColor("#FFFE016B"));
            helper.setTextColor(R.id.with_draw_info_status_tv, Color.parseColor("#FFFE016B"));
        }
    }
}
