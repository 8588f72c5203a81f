/*
 * Describes a paged request to user/score_inout_details. The page and list_rows values are both
 * held as strings, and each setter returns this so the two can be chained.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public final class ScoreInfoApi implements IRequestApi {

    private String page;
    private String list_rows;

    public ScoreInfoApi setPage(String page) {
        this.page = page;
        return this;
    }

    public ScoreInfoApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    @Override
    public String getApi() {
        return "user/score_inout_details";
    }


}
