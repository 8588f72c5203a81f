/*
 * Request descriptor for the opened_my_box endpoint, paged by list_rows and page strings that stay
 * null until their chaining setters are called.
 */
package com.chat.fjxy.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class OpenMyBoxApi implements IRequestApi {

    private String list_rows;
    private String page;

    public OpenMyBoxApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    public OpenMyBoxApi setPage(String page) {
        this.page = page;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "blindbox/opened_my_box";
    }
}
