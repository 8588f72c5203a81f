/*
 * Request descriptor with no parameters whose getApi names the guild logout endpoint.
 */
package com.chat.fjxy.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class OutTeamApi implements IRequestApi {

    @NonNull
    @Override
    public String getApi() {
        return "guild/logout";
    }

}
