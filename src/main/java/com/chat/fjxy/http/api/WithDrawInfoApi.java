/*
 * Requests one page of withdrawals from "user/withdrawal_list", with page and list_rows passed as
 * text through chained setters. Each row is read into Bean with its type, amount, time, status and
 * refusal reason.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Paged withdrawal records.
 */
public final class WithDrawInfoApi implements IRequestApi {

    private String page;
    private String list_rows;

    public WithDrawInfoApi setPage(String page) {
        this.page = page;
        return this;
    }

    public WithDrawInfoApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    @Override
    public String getApi() {
        return "user/withdrawal_list";
    }

    public static final class Bean {

        /**
         * "alipay" or "bank".
         */
        private String out_type;
        /**
         * The amount is kept as text, like the balances in WalletInfoApi.Bean.
         */
        private String out_score;
        /**
         * Held as a long, so values beyond the int range still fit.
         */
        private long createtime;
        /**
         * 1 paid; 2 refused; else pending.
         */
        private int status;
        /**
         * Read alongside status. It is null unless the answer fills it, so check before showing
         * it.
         */
        private String refuse_reason;

        public String getOut_type() {
            return out_type;
        }

        public String getOut_score() {
            return out_score;
        }

        public long getCreatetime() {
            return createtime;
        }

        public int getStatus() {
            return status;
        }

        public String getRefuse_reason() {
            return refuse_reason;
        }
    }
}
