/*
 * Request for "bbs/comment" that carries the target id, the comment text, a type, and an address
 * with longitude and latitude, all as strings set through chaining setters.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class DynamicCommentApi  implements IRequestApi {
    public DynamicCommentApi setId(String id) {
        this.id = id;
        return this;
    }
    public DynamicCommentApi setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Location values are not validated here; because the fields are strings, unset coordinates
     * stay null rather than zero.
     */
    public DynamicCommentApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public DynamicCommentApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public DynamicCommentApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public DynamicCommentApi setType(String type) {
        this.type = type;
        return this;
    }

    private String id;
    private String content;
    private String longitude;
    private String latitude;
    private String address;
    private String type;

    @Override
    public String getApi() {
        return "bbs/comment";
    }

    public static final class Bean {


    }
}
