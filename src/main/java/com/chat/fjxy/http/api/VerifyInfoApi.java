/*
 * Requests the verification state from "user/verify_info" with no parameters. The answer has a
 * top-level verify_status plus a nested Info that carries its own status and a name.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Real-name verification state; verify_status "-1" means none was submitted.
 */
public final class VerifyInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/verify_info";
    }

    public static final class Bean {

        private String verify_status;
        /**
         * Null unless the answer fills it. Check getInfo() before reading status or truename, for
         * example when verify_status is "-1".
         */
        private Info info;

        public String getVerify_status() {
            return verify_status;
        }

        public Info getInfo() {
            return info;
        }

        public static final class Info {

            /**
             * "0" pending; "1" verified; "2" rejected.
             */
            private String status;
            private String truename;

            public String getStatus() {
                return status;
            }

            public String getTruename() {
                return truename;
            }
        }
    }
}
