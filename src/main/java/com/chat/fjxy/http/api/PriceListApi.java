/*
 * Request descriptor for the price range endpoint. It sends a type string, and its nested Bean
 * holds only an int diamonds count.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class PriceListApi implements IRequestApi {

    private Integer code;
    private String msg;
    private String time;
    private String type;

    public PriceListApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "userattr/get_price_range";
    }

    public static class Bean {

        /**
         * diamonds is a primitive int, so a Bean whose setter was never called reports 0 rather
         * than null.
         */
        private int diamonds;

        public int getDiamonds() {
            return diamonds;
        }

        public void setDiamonds(int diamonds) {
            this.diamonds = diamonds;
        }
    }
}
