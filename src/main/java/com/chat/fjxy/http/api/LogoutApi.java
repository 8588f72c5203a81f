/*
 * Request descriptor for logging out: getApi returns the user/logout path, and the request carries
 * no parameters.
 */
package com.chat.fjxy.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class LogoutApi implements IRequestApi {

    @NonNull
    @Override
    public String getApi() {
        return "user/logout";
    }
}
