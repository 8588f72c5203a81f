/*
 * Fetches recommended users and sends no parameters; each Bean gives the easemob_username,
 * nickname and avatar.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Users recommended to greet.
 */
public final class RecommendUserApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/recommend_user";
    }

    public static final class Bean {

        /**
         * The only identifier in this Bean; it has no numeric user id.
         */
        private String easemob_username;
        private String nickname;
        private String avatar;

        public String getEasemob_username() {
            return easemob_username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
