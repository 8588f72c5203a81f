/*
 * Builds a profile save request. Each chained setter stores one text value and returns the same
 * object. getApi names the path "user/profile", and any field that is left unset stays null. The
 * nested Bean reads back only nickname, avatar and gender from the answer.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Saves the profile; every field is sent as text.
 */
public final class UserInfoUpdateApi implements IRequestApi {

    private String nickname;
    /**
     * gender and age are Strings here, though UserInfoApi.Bean holds them as int and Integer.
     * Values copied from that Bean must be turned into text first: gender 2 becomes "2", and a
     * null age must be handled before it is converted.
     */
    private String gender;
    private String age;
    private String birthday;
    private String avatar;
    private String city;
    private String resident_city;
    private String lat;
    private String lng;
    private String truename;
    private String work;
    private String height;
    private String weight;
    private String my_tag;
    private String dream_tag;
    private String wechat;
    private String wechat_code;
    private String bio;
    /**
     * channel, oaid, invite_unid and imei have no counterpart in UserInfoApi.Bean. Copying a
     * loaded profile therefore never fills them; they must be set separately.
     */
    private String channel;
    private String oaid;
    private String invite_unid;
    private String imei;

    /**
     * Every setter returns this, so a full request fits in one chained expression. Calling the
     * same setter twice keeps the last value.
     */
    public UserInfoUpdateApi setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public UserInfoUpdateApi setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public UserInfoUpdateApi setAge(String age) {
        this.age = age;
        return this;
    }

    public UserInfoUpdateApi setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public UserInfoUpdateApi setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public UserInfoUpdateApi setCity(String city) {
        this.city = city;
        return this;
    }

    public UserInfoUpdateApi setResident_city(String resident_city) {
        this.resident_city = resident_city;
        return this;
    }

    public UserInfoUpdateApi setLat(String lat) {
        this.lat = lat;
        return this;
    }

    public UserInfoUpdateApi setLng(String lng) {
        this.lng = lng;
        return this;
    }

    public UserInfoUpdateApi setTruename(String truename) {
        this.truename = truename;
        return this;
    }

    public UserInfoUpdateApi setWork(String work) {
        this.work = work;
        return this;
    }

    public UserInfoUpdateApi setHeight(String height) {
        this.height = height;
        return this;
    }

    public UserInfoUpdateApi setWeight(String weight) {
        this.weight = weight;
        return this;
    }

    public UserInfoUpdateApi setMy_tag(String my_tag) {
        this.my_tag = my_tag;
        return this;
    }

    public UserInfoUpdateApi setDream_tag(String dream_tag) {
        this.dream_tag = dream_tag;
        return this;
    }

    public UserInfoUpdateApi setWechat(String wechat) {
        this.wechat = wechat;
        return this;
    }

    public UserInfoUpdateApi setWechat_code(String wechat_code) {
        this.wechat_code = wechat_code;
        return this;
    }

    public UserInfoUpdateApi setBio(String bio) {
        this.bio = bio;
        return this;
    }

    public UserInfoUpdateApi setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public UserInfoUpdateApi setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public UserInfoUpdateApi setInvite_unid(String invite_unid) {
        this.invite_unid = invite_unid;
        return this;
    }

    public UserInfoUpdateApi setImei(String imei) {
        this.imei = imei;
        return this;
    }

    @Override
    public String getApi() {
        return "user/profile";
    }

    /**
     * Only three fields are read from the answer. gender comes back as an int even though it is
     * sent as text.
     */
    public static final class Bean {

        private String nickname;
        private String avatar;
        private int gender;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }
    }
}
