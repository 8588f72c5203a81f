/*
 * Carries no parameters; getApi alone names the "task/sign" path.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Signs in for today.
 */
public final class UserSignApi implements IRequestApi {

    @Override
    public String getApi() {
        return "task/sign";
    }
}
