package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Draws another blind box of the given gender ("all", "0" or "1"); the answer is an AnotherBoxBean.
 */
public final class AnotherBoxApi implements IRequestApi {

    private String gender;

    public AnotherBoxApi setGender(String gender) {
        this.gender = gender;
        return this;
    }

    @Override
    public String getApi() {
        return "blindbox/another_box";
    }
}
