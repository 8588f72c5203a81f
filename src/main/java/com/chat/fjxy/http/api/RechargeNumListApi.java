/*
 * Lists recharge packages and sends no parameters. Each Bean carries its amounts as text, plus a
 * select flag that the list screen toggles through setSelect() to mark the chosen package.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Recharge packages: diamonds, bonus diamonds and price.
 */
public final class RechargeNumListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "payment/recharge_list";
    }

    public static final class Bean {

        private String diamonds;
        /**
         * Bonus diamonds on top of diamonds, as text.
         */
        private String gives;
        private String money;
        private boolean select;

        public String getDiamonds() {
            return diamonds;
        }

        public String getGives() {
            return gives;
        }

        public String getMoney() {
            return money;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
