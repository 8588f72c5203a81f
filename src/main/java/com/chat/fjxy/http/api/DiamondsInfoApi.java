/*
 * Paged request for "payment/diamonds_inout_details"; page and list_rows are both strings, and
 * each setter returns this so the two can be set in one chained expression.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public final  class DiamondsInfoApi implements IRequestApi {
    public DiamondsInfoApi setPage(String page) {
        this.page = page;
        return this;
    }

    public DiamondsInfoApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    private String page;
    private String list_rows;

    @Override
    public String getApi() {
        return "payment/diamonds_inout_details";
    }

}
