package com.chat.fjxy.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.ui.bean.BuyMatchTypeBean;

import java.util.List;

/**
 * Matchmaker level cards for sale: level name and price. The owner keeps one card selected; that
 * card gets the highlighted background.
 */
public class SoubretteAdapter extends BaseQuickAdapter<BuyMatchTypeBean, BaseViewHolder> {

    public SoubretteAdapter(int layoutResId, @Nullable List<BuyMatchTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyMatchTypeBean item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.soubrette_card_name_tv, getLevelName(item.getLevel()))
                .setText(R.id.soubrette_card_price_tv, "￥" + item.getPrice())
                .setGone(R.id.soubrette_card_desc_tv, false);
        helper.setBackgroundRes(R.id.soubrette_card_root_ll,
                item.isSelect() ? R.drawable.shape_vip_select : R.drawable.shape_vip_select_no);
    }

    /**
     * Level numbers as the matchmaker centre names them: 0 preparatory, 1 trainee, 2 silver,
     * 3 gold. A level that is not a number shows as given.
     */
    private static String getLevelName(String level) {
        if ("0".equals(level)) {
            return "预备红娘";
        } else if ("1".equals(level)) {
            return "实习红娘";
        } else if ("2".equals(level)) {
            return "银牌红娘";
        } else if ("3".equals(level)) {
            return "金牌红娘";
        }
        return level;
    }
}
