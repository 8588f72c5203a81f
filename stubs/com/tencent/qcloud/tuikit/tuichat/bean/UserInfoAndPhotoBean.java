// Stand-in for the app's UserInfoAndPhotoBean in TUIChat (com.tencent.qcloud.tuikit.tuichat.bean): the chat peer's profile and photos as the server answers them.
package com.tencent.qcloud.tuikit.tuichat.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfoAndPhotoBean implements Serializable {
    private String nickname;
    private String notename;
    private String avatar;
    private int is_online;
    private int is_anchor;
    private String bio;
    private String city;
    private String work;
    private String height;
    private String weight;
    private String my_tag;
    private List<String> images_url;

    public String getNickname() {
        return nickname;
    }

    /**
     * The name the current user gave this peer, or empty.
     */
    public String getNotename() {
        return notename;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * 1 when the peer is online.
     */
    public int getIs_online() {
        return is_online;
    }

    /**
     * 1 when the peer is an anchor.
     */
    public int getIs_anchor() {
        return is_anchor;
    }

    public String getBio() {
        return bio;
    }

    public String getCity() {
        return city;
    }

    public String getWork() {
        return work;
    }

    /**
     * Height in cm, or null.
     */
    public String getHeight() {
        return height;
    }

    /**
     * Weight in kg, or null.
     */
    public String getWeight() {
        return weight;
    }

    /**
     * Tags separated by commas.
     */
    public String getMy_tag() {
        return my_tag;
    }

    public List<String> getImages_url() {
        return images_url;
    }
}
