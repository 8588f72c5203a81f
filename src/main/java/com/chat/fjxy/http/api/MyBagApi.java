/*
 * Request descriptor for the purchased-items endpoint, filtered by type and paged by page and
 * list_rows. All three are strings that stay null until set.
 */
package com.chat.fjxy.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class MyBagApi implements IRequestApi {

    private String page;
    private String list_rows;
    private String type;

    public MyBagApi setPage(String page) {
        this.page = page;
        return this;
    }

    /**
     * Setters may be called in any order, since each one only assigns its own field and returns
     * this.
     */
    public MyBagApi setType(String type) {
        this.type = type;
        return this;
    }

    public MyBagApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "user/my_purchased";
    }


}
