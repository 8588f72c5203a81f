package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Payment channels offered for a purchase type ("vipbuy", "matchbuy"; none for recharges). Same
 * endpoint as PayTypeApi, which sends no type.
 */
public final class PayTypeListApi implements IRequestApi {

    private String type;

    public PayTypeListApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "payment/paytype_list";
    }

    public static class Bean {

        /**
         * Channel key such as "alipay_app" or "wechat_app".
         */
        private String type;
        private boolean select;

        public String getType() {
            return type;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
