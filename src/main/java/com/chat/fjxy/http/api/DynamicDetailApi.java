package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * One moment by id; its Bean is a moment of the lists with the same fields.
 */
public final class DynamicDetailApi implements IRequestApi {

    private String id;

    public DynamicDetailApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "bbs/detail";
    }

    public static final class Bean extends DynamicListApi.Bean {
    }
}
