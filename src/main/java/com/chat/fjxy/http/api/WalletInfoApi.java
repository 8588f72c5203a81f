/*
 * Requests the wallet from "user/wallet" with no parameters and reads the balances into Bean.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Wallet: diamonds (money), points (score), frozen and total points, and the amount recharged so
 * far.
 */
public final class WalletInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/wallet";
    }

    public static final class Bean {

        /**
         * The balances are text, so they must be parsed before they can be compared or added.
         */
        private String money;
        private String score;
        private String frozen_score;
        private String total_score;
        /**
         * The only number field, an int that reads 0 when absent.
         */
        private int recharge_amount;

        public String getMoney() {
            return money;
        }

        public String getScore() {
            return score;
        }

        public String getFrozen_score() {
            return frozen_score;
        }

        public String getTotal_score() {
            return total_score;
        }

        public int getRecharge_amount() {
            return recharge_amount;
        }
    }
}
