/*
 * Describes a paged request to message/system_message with page, list_rows and type, all as
 * strings. Each setter returns the same instance, so the three can be chained.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public final class SystemListApi implements IRequestApi {

    private String page;
    private String list_rows;
    private String type;

    public SystemListApi setPage(String page) {
        this.page = page;
        return this;
    }

    public SystemListApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    public SystemListApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "message/system_message";
    }

}
