/*
 * Carries one matched user's profile data together with a local selection flag, exposed through a
 * getter and setter per field with no validation.
 */
package com.chat.fjxy.ui.bean;

public class FriendMatchBean {

    /**
     * page and list_rows are typed Object, as are several later fields, so whatever is stored
     * comes back untyped and callers must check or cast it; all of them read null until set.
     */
    private Object page;
    private Object list_rows;
    /**
     * Three separate numeric identities live here, id, user_id and unique_id, each an int
     * defaulting to 0; nothing in this class ties them together.
     */
    private int id;
    private int user_id;
    private int unique_id;
    private String nickname;
    /**
     * age, height and gender are ints with no range checks, so any value passed to their setters
     * is stored as is.
     */
    private int age;
    private int height;
    private int gender;
    private String avatar;
    private String bio;
    /**
     * verifystatus is Object while is_verify_video below is an int, so the two verification fields
     * must be read in different ways.
     */
    private Object verifystatus;
    private int wealth_level;
    private int vip_level;
    private String easemob_username;
    private int is_verify_video;
    private Object notename;
    /**
     * wealth_image and wealth_name are Object even though wealth_level is an int, so only the
     * level can be compared numerically without a cast.
     */
    private Object wealth_image;
    private Object wealth_name;
    /**
     * is_online is an int rather than a boolean, so callers compare it against a code; an unset
     * bean reads as 0.
     */
    private int is_online;
    private Object is_accost;
    private Object en_user_id;
    /**
     * choose is the only boolean field; it starts false and is read through isChoose rather than a
     * get-prefixed getter.
     */
    private boolean choose;

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public Object getList_rows() {
        return list_rows;
    }

    public void setList_rows(Object list_rows) {
        this.list_rows = list_rows;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(int unique_id) {
        this.unique_id = unique_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public Object getVerifystatus() {
        return verifystatus;
    }

    public void setVerifystatus(Object verifystatus) {
        this.verifystatus = verifystatus;
    }

    public int getWealth_level() {
        return wealth_level;
    }

    public void setWealth_level(int wealth_level) {
        this.wealth_level = wealth_level;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public String getEasemob_username() {
        return easemob_username;
    }

    public void setEasemob_username(String easemob_username) {
        this.easemob_username = easemob_username;
    }

    public int getIs_verify_video() {
        return is_verify_video;
    }

    public void setIs_verify_video(int is_verify_video) {
        this.is_verify_video = is_verify_video;
    }

    public Object getNotename() {
        return notename;
    }

    public void setNotename(Object notename) {
        this.notename = notename;
    }

    public Object getWealth_image() {
        return wealth_image;
    }

    public void setWealth_image(Object wealth_image) {
        this.wealth_image = wealth_image;
    }

    public Object getWealth_name() {
        return wealth_name;
    }

    public void setWealth_name(Object wealth_name) {
        this.wealth_name = wealth_name;
    }

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public Object getIs_accost() {
        return is_accost;
    }

    public void setIs_accost(Object is_accost) {
        this.is_accost = is_accost;
    }

    public Object getEn_user_id() {
        return en_user_id;
    }

    public void setEn_user_id(Object en_user_id) {
        this.en_user_id = en_user_id;
    }
}
