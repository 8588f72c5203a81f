package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Sign-in state: whether today is signed (is_sign) and how many days in a row (signday).
 */
public final class UserSignInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "task/sign_info";
    }

    public static final class Bean {

        private int is_sign;
        private String signday;

        public int getIs_sign() {
            return is_sign;
        }

        public String getSignday() {
            return signday;
        }
    }
}
