/*
 * Each field is sent as a request parameter under its own name to the activity/add path, and every
 * setter returns this so calls can be chained.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Publishes an activity: theme, time, wanted partner, comma-joined image paths and the position.
 */
public final class ActivityAddApi implements IRequestApi {

    private String act_theme;
    private String act_time;
    private String act_other;
    private String act_images;
    /**
     * Latitude and longitude are sent as strings; nothing here checks their format.
     */
    private String lat;
    private String lng;

    public ActivityAddApi setAct_theme(String act_theme) {
        this.act_theme = act_theme;
        return this;
    }

    public ActivityAddApi setAct_time(String act_time) {
        this.act_time = act_time;
        return this;
    }

    public ActivityAddApi setAct_other(String act_other) {
        this.act_other = act_other;
        return this;
    }

    public ActivityAddApi setAct_images(String act_images) {
        this.act_images = act_images;
        return this;
    }

    public ActivityAddApi setLat(String lat) {
        this.lat = lat;
        return this;
    }

    public ActivityAddApi setLng(String lng) {
        this.lng = lng;
        return this;
    }

    @Override
    public String getApi() {
        // Relative path, resolved against the server the HTTP client is set up with.
        return "activity/add";
    }
}
