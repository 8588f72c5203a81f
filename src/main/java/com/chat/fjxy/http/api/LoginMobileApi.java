/*
 * Builds the mobile-number login request for "user/mobilelogin" and defines Bean, the account
 * record with profile, balance and session data. The request carries the phone number and captcha
 * plus device identifiers, and setDevice fixes device to "android". Bean is a flat holder with a
 * getter and setter for each field and no checks.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class LoginMobileApi implements IRequestApi {

    /**
     * setAndroidId, setImei and setUa store the device details as given; none of them is checked,
     * and any left unset stays null.
     */
    public LoginMobileApi setAndroidId(String android_id) {
        this.android_id = android_id;
        return this;
    }

    public LoginMobileApi setUa(String ua) {
        this.ua = ua;
        return this;
    }

    public LoginMobileApi setImei(String imei) {
        this.imei = imei;
        return this;
    }

    /**
     * Takes no argument and always writes "android". GetCodeApi.setDevice writes "1" instead, so
     * the two device fields do not share a value.
     */
    public LoginMobileApi setDevice() {
        this.device = "android";
        return this;
    }

    /**
     * The method names differ from the field names: setPhone fills mobile and setCode fills
     * captcha, so searching by field name will not find these setters.
     */
    public LoginMobileApi setPhone(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public LoginMobileApi setCode(String captcha) {
        this.captcha = captcha;
        return this;
    }

    private String android_id;
    private String ua;
    private String imei;
    private String device;
    private String mobile;
    private String captcha;

    @Override
    public String getApi() {
        return "user/mobilelogin";
    }

    /**
     * Account record. Its int and double fields read 0 when unset, while its String and Object
     * fields read null, so a zero cannot be told apart from a missing value.
     */
    public static final class Bean {

        private int age;
        private String avatar;
        private String nickname;
        private String easemob_username;
        private String easemob_password;
        /**
         * expires_in, expiretime, guild_id, token_creatime and sdkappID are typed Object, so their
         * runtime type is open and callers must check it before casting.
         */
        private Object expires_in;
        private Object expiretime;
        private int fans_num;
        private int follow_num;
        /**
         * frozen_score, money and score are doubles; values such as 0.1 have no exact binary form,
         * so display and comparison should allow for rounding.
         */
        private double frozen_score;
        private int gender;
        private Object guild_id;
        /**
         * id, unique_id and user_id are three separate int fields with separate accessors, so
         * setting one leaves the others unchanged.
         */
        private int id;
        private int is_anchor;
        private int is_beauty;
        private int is_makeblind;
        private int is_verify_video;
        private int matchmaker_level;
        private String mobile;
        private double money;
        /**
         * rtmtoken, token and userSig are separate strings, each with its own getter and setter,
         * and none is derived from another.
         */
        private String rtmtoken;
        private double score;
        /**
         * socket_port is a String, not an int, so it must be parsed before use as a numeric port;
         * for example, "8080" becomes 8080.
         */
        private String socket_port;
        private String socket_url;
        private String token;
        private Object token_creatime;
        private int unique_id;
        private int user_id;
        private int visit_num;
        /**
         * sdkappID is an Object while userSig is a String, so reading the app id as a number needs
         * a type check or a conversion.
         */
        private Object sdkappID; //聊天sdkAppId
        private String userSig; //聊天sig

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getEasemob_username() {
            return easemob_username;
        }

        public void setEasemob_username(String easemob_username) {
            this.easemob_username = easemob_username;
        }

        public String getEasemob_password() {
            return easemob_password;
        }

        public void setEasemob_password(String easemob_password) {
            this.easemob_password = easemob_password;
        }

        /**
         * Returns the Object as stored; a caller that casts it to Integer or String gets a
         * ClassCastException if the stored type differs.
         */
        public Object getExpires_in() {
            return expires_in;
        }

        public void setExpires_in(Object expires_in) {
            this.expires_in = expires_in;
        }

        public Object getExpiretime() {
            return expiretime;
        }

        public void setExpiretime(Object expiretime) {
            this.expiretime = expiretime;
        }

        public int getFans_num() {
            return fans_num;
        }

        public void setFans_num(int fans_num) {
            this.fans_num = fans_num;
        }

        public int getFollow_num() {
            return follow_num;
        }

        public void setFollow_num(int follow_num) {
            this.follow_num = follow_num;
        }

        /**
         * Primitive getters like this one never return null; an unset value comes back as 0.0.
         */
        public double getFrozen_score() {
            return frozen_score;
        }

        public void setFrozen_score(double frozen_score) {
            this.frozen_score = frozen_score;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        /**
         * Returns null if guild_id was never set, since it is an Object.
         */
        public Object getGuild_id() {
            return guild_id;
        }

        public void setGuild_id(Object guild_id) {
            this.guild_id = guild_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * is_anchor, is_beauty, is_makeblind and is_verify_video are ints rather than booleans, so
         * callers compare them against numbers.
         */
        public int getIs_anchor() {
            return is_anchor;
        }

        public void setIs_anchor(int is_anchor) {
            this.is_anchor = is_anchor;
        }

        public int getIs_beauty() {
            return is_beauty;
        }

        public void setIs_beauty(int is_beauty) {
            this.is_beauty = is_beauty;
        }

        public int getIs_makeblind() {
            return is_makeblind;
        }

        public void setIs_makeblind(int is_makeblind) {
            this.is_makeblind = is_makeblind;
        }

        public int getIs_verify_video() {
            return is_verify_video;
        }

        public void setIs_verify_video(int is_verify_video) {
            this.is_verify_video = is_verify_video;
        }

        public int getMatchmaker_level() {
            return matchmaker_level;
        }

        public void setMatchmaker_level(int matchmaker_level) {
            this.matchmaker_level = matchmaker_level;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getRtmtoken() {
            return rtmtoken;
        }

        public void setRtmtoken(String rtmtoken) {
            this.rtmtoken = rtmtoken;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public String getSocket_port() {
            return socket_port;
        }

        public void setSocket_port(String socket_port) {
            this.socket_port = socket_port;
        }

        public String getSocket_url() {
            return socket_url;
        }

        public void setSocket_url(String socket_url) {
            this.socket_url = socket_url;
        }

        /**
         * Returns the token string as stored, which is null until setToken is called.
         */
        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public Object getToken_creatime() {
            return token_creatime;
        }

        public void setToken_creatime(Object token_creatime) {
            this.token_creatime = token_creatime;
        }

        /**
         * unique_id is an int, so it cannot hold values beyond 2147483647.
         */
        public int getUnique_id() {
            return unique_id;
        }

        public void setUnique_id(int unique_id) {
            this.unique_id = unique_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getVisit_num() {
            return visit_num;
        }

        public void setVisit_num(int visit_num) {
            this.visit_num = visit_num;
        }

        public Object getSdkappID() {
            return sdkappID;
        }

        public void setSdkappID(Object sdkappID) {
            this.sdkappID = sdkappID;
        }

        public String getUserSig() {
            return userSig;
        }

        public void setUserSig(String userSig) {
            this.userSig = userSig;
        }
    }
}
