package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Greeting texts the app may send for the user.
 */
public final class SayHelloListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "message/sayhello_list";
    }

    public static final class Bean {

        private String cont;

        public String getCont() {
            return cont;
        }
    }
}
