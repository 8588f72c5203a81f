/*
 * Describes a paged request to guild/lists with page and list_rows, plus a searchvalue string sent
 * the same way. Each setter returns this for chaining.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public final class TeamListApi implements IRequestApi {

    private String page;
    private String list_rows;

    private String searchvalue;

    public TeamListApi setPage(String page) {
        this.page = page;
        return this;
    }

    public TeamListApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    public TeamListApi setSearchvalue(String searchvalue) {
        this.searchvalue = searchvalue;
        return this;
    }

    @Override
    public String getApi() {
        return "guild/lists";
    }

}
