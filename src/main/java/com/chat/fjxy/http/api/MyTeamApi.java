/*
 * Request descriptor with no parameters whose getApi names the guild member list endpoint.
 */
package com.chat.fjxy.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class MyTeamApi implements IRequestApi {

    @NonNull
    @Override
    public String getApi() {
        return "guild/my_guild_member";
    }

}
