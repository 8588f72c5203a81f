/*
 * Binds invite-reward records to the fixed item_soubrette_invite row, showing each record's
 * description, its creation time formatted by TimeUtils and its credited amount.
 */
package com.chat.fjxy.ui.adapter;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.InviteMoneyInfoApi;

import java.util.List;

public class InviteMoneyAdapter extends BaseQuickAdapter<InviteMoneyInfoApi.Bean, BaseViewHolder> {
    private String type;


    /**
     * The layout is fixed here, so callers supply only the record list and a type string.
     */
    public InviteMoneyAdapter(List<InviteMoneyInfoApi.Bean> list, String type) {
        super(R.layout.item_soubrette_invite, list);
        this.type = type;
    }

    /**
     * Multiplying by 1000L forces long arithmetic, so a seconds value such as 3,000,000 yields
     * 3,000,000,000 ms instead of overflowing int.
     */
    @Override
    protected void convert(BaseViewHolder helper, InviteMoneyInfoApi.Bean item) {
        if (item == null) {
            return;
        }
        // createtime is in seconds, as in the app's other records. The amount always gets a leading "+".
        helper.setText(R.id.action_tv, item.getDesc())
                .setText(R.id.time_tv, TimeUtils.millis2String(item.getCreatetime() * 1000L))
                .setText(R.id.money_tv, "+"+item.getRecord_price());

    }
}
