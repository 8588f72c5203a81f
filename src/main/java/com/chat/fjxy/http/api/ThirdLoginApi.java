/*
 * Third-party login. The caller fills in the platform, the sign-in code and device details, and
 * setDevice() fixes the device as "android". The answer Bean carries the session token, the user's
 * ids and profile basics, and also socket_url, socket_port and userSig.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Login with a third-party (WeChat) code. setDevice() always sends "android".
 */
public final class ThirdLoginApi implements IRequestApi {

    private String platform;
    private String code;
    private String device;
    private String android_id;
    private String ua;
    private String imei;
    /**
     * Sent under the key packageName, in camel case unlike the other keys.
     */
    private String packageName;

    public ThirdLoginApi setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public ThirdLoginApi setCode(String code) {
        this.code = code;
        return this;
    }

    public ThirdLoginApi setDevice() {
        this.device = "android";
        return this;
    }

    /**
     * The setter name is camel case, but the field, and so the parameter key, stays android_id.
     */
    public ThirdLoginApi setAndroidId(String android_id) {
        this.android_id = android_id;
        return this;
    }

    public ThirdLoginApi setUa(String ua) {
        this.ua = ua;
        return this;
    }

    public ThirdLoginApi setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public ThirdLoginApi setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    @Override
    public String getApi() {
        return "user/thirdlogin";
    }

    public static final class Bean {

        /**
         * Session token; null if the answer lacks it.
         */
        private String token;
        private int user_id;
        /**
         * unique_id is separate from user_id; both read 0 if the key is absent.
         */
        private int unique_id;
        private String nickname;
        private String avatar;
        private int gender;
        private String mobile;
        private String easemob_username;
        private String socket_url;
        /**
         * Text; parse it before use as a port.
         */
        private String socket_port;
        private String userSig;

        public String getToken() {
            return token;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getUnique_id() {
            return unique_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEasemob_username() {
            return easemob_username;
        }

        public String getSocket_url() {
            return socket_url;
        }

        /**
         * Returned unparsed: Integer.parseInt("8080") gives 8080, while a null or empty value
         * makes parsing throw NumberFormatException.
         */
        public String getSocket_port() {
            return socket_port;
        }

        public String getUserSig() {
            return userSig;
        }
    }
}
