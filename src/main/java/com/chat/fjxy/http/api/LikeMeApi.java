/*
 * Paged request for "user/fans". list_rows is a string but page is an int, so an unset page reads
 * 0 rather than null.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public final class LikeMeApi implements IRequestApi{


    public LikeMeApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    public LikeMeApi setPage(int page) {
        this.page = page;
        return this;
    }

    private String list_rows;
    private int page;
    @Override
    public String getApi() {
        return "user/fans";
    }

  
}
