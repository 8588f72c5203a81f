/*
 * Shows diamond ledger records. Each row has a signed amount coloured by direction, a formatted
 * time, an optional counterpart nickname and a description.
 */
package com.chat.fjxy.ui.adapter;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.ui.bean.DiamondDetailsBean;

import java.util.List;

public class DiamondDetailsAdapter extends BaseQuickAdapter<DiamondDetailsBean, BaseViewHolder> {
    private String type;
    public DiamondDetailsAdapter(int layoutResId, List<DiamondDetailsBean> data){
        super(layoutResId,data);
    }

    public void setType(String type){
        this.type=type;
    }

    protected void convert(BaseViewHolder helper, DiamondDetailsBean item) {
        if (item==null) return;
            // A record_mode of 1 shows "+" with one colour; any other mode shows "-" with a second
            // colour. For example, price 50 shows as "+50" or "-50".
            if (item.getRecord_mode()==1){
                helper.setText(R.id.diamond_detail_money_tv,"+"+item.getRecord_price());
                helper.setTextColor(R.id.diamond_detail_money_tv,mContext.getResources().getColor(R.color.color_a5f52b));
            }else {
                helper.setText(R.id.diamond_detail_money_tv,"-"+item.getRecord_price());
                helper.setTextColor(R.id.diamond_detail_money_tv,mContext.getResources().getColor(R.color.color_377ac8));
            }
        // The seconds value is multiplied by 1000 and formatted with Blankj's default "yyyy-MM-dd
        // HH:mm:ss" pattern.
        helper.setText(R.id.diamond_detail_time_tv, TimeUtils.millis2String(item.getCreatetime()*1000L));
        if (!TextUtils.isEmpty(item.getPay_user_nickname())){
            // In this adapter library, setGone(id, true) makes the view visible, and false removes
            // it (GONE), which hides the row's name when there is no nickname.
            helper.setGone(R.id.diamond_detail_name_tv,true);
            helper.setText(R.id.diamond_detail_name_tv,"对方昵称："+item.getPay_user_nickname());
        }else {
            helper.setGone(R.id.diamond_detail_name_tv,false);
        }
        // The description text comes straight from the record.
        helper.setText(R.id.diamond_detail_type_tv,item.getDesc());
    }
}
