/*
 * Requests blocked users from "room/black_list". No parameter is set on the request. The answer is
 * a data list of VoiceRoomBlackData, each holding a name, an avatar and a city.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * Users blocked from a voice room.
 */
public final class VoiceRoomBlackListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "room/black_list";
    }

    public static final class Bean {

        /**
         * Null when the answer has no data list, so check it before iterating.
         */
        private List<VoiceRoomBlackData> data;

        public List<VoiceRoomBlackData> getData() {
            return data;
        }

        public static final class VoiceRoomBlackData {

            private String nickname;
            private String avatar;
            private String city;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getCity() {
                return city;
            }
        }
    }
}
