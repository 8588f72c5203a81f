package com.chat.fjxy.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.PayTypeListApi;

import java.util.List;

/**
 * Payment channels offered for a purchase. The owner keeps at most one bean selected and refreshes
 * the list; each row shows the channel's name and whether it is the chosen one.
 */
public class PayTypeAdapter extends BaseQuickAdapter<PayTypeListApi.Bean, BaseViewHolder> {

    public PayTypeAdapter(int layoutResId, @Nullable List<PayTypeListApi.Bean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayTypeListApi.Bean item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.pay_type_name_tv, getPayTypeName(item.getType()))
                .setImageResource(R.id.pay_type_icon_iv,
                        item.getType() != null && item.getType().startsWith("wechat") ? R.mipmap.share_wechat_ic : R.mipmap.pay_alipay);
        // Both branches set every part, so a recycled row keeps no stale highlight.
        if (item.isSelect()) {
            helper.setBackgroundRes(R.id.pay_type_root_ll, R.drawable.vip_pay_type_y)
                    .setImageResource(R.id.pay_type_choose_iv, R.mipmap.p_choose);
        } else {
            helper.setBackgroundRes(R.id.pay_type_root_ll, R.drawable.vip_pay_type_n)
                    .setImageResource(R.id.pay_type_choose_iv, R.mipmap.p_choose_not);
        }
    }

    /**
     * Display name of a channel type as the server and the pay code name them: every "alipay..."
     * type is Alipay and every "wechat..." type is WeChat. Anything else shows as given.
     */
    public static String getPayTypeName(String type) {
        if (type == null) {
            return "";
        }
        if (type.startsWith("alipay")) {
            return "支付宝";
        }
        if (type.startsWith("wechat")) {
            return "微信";
        }
        return type;
    }
}
