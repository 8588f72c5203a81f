/*
 * Request descriptor for the user's egg record endpoint, paged by page and list_rows strings. Each
 * setter returns the same object, so a request can be built in one expression.
 */
package com.chat.fjxy.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class MineWinningApi implements IRequestApi {

    private String page;
    private String list_rows;

    public MineWinningApi setPage(String page) {
        this.page = page;
        return this;
    }

    public MineWinningApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }


    @NonNull
    @Override
    public String getApi() {
        return "goldenegg/myrecord";
    }

}
