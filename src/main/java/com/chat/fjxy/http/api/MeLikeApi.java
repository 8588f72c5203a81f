/*
 * Request descriptor for the follows endpoint, paged by values set through chaining setters.
 */
package com.chat.fjxy.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class MeLikeApi implements IRequestApi {

    /**
     * page is a primitive int, so it reads 0 until setPage is called, while list_rows stays null.
     */
    private int page;
    private String list_rows;

    public MeLikeApi setPage(int page) {
        this.page = page;
        return this;
    }

    public MeLikeApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "user/follows";
    }
}
