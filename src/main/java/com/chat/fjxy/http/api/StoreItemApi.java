/*
 * Describes a paged request to Propstore/list. page and list_rows choose the slice, and type is
 * sent alongside them. The setters return this, so they can be chained.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public final class StoreItemApi implements IRequestApi {

    private String page;
    private String list_rows;
    private String type;

    public StoreItemApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    public StoreItemApi setPage(String page) {
        this.page = page;
        return this;
    }

    public StoreItemApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "Propstore/list";
    }

}
