package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 * The bound withdrawal accounts (type "alipay" or "bank").
 */
public final class GetWithdrawalAccountApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/get_withdrawal_account";
    }

    /**
     * Passed to the bind screens as an extra, so it is Serializable.
     */
    public static final class Bean implements Serializable {

        private Integer id;
        private String type;
        private String name;
        /**
         * Account number; the key is spelled so by the server.
         */
        private String acctount;
        private String bank_name;
        private String idcard;
        private String mobile;

        public Integer getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getAcctount() {
            return acctount;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
