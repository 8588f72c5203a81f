/*
 * Request for "bbs/like" built from an id and a type, each stored as a string by a setter that
 * returns this.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class DynamicLikeApi  implements IRequestApi {
    public DynamicLikeApi setId(String id) {
        this.id = id;
        return this;
    }

    public DynamicLikeApi setType(String type) {
        this.type = type;
        return this;
    }

    private String id;
    private String type;

    @Override
    public String getApi() {
        return "bbs/like";
    }

    public static final class Bean {


    }
}
