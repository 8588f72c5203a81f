/*
 * Collects the fields of a new post and sends them to "bbs/add". Nine chained setters fill nine
 * string fields. None of them is checked here, so any field left unset stays null.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class DynamicAddApi implements IRequestApi {

    public DynamicAddApi setScreenshot_img_url(String screenshot_img_url) {
        this.screenshot_img_url = screenshot_img_url;
        return this;
    }

    public DynamicAddApi setType(String type) {
        this.type = type;
        return this;
    }

    public DynamicAddApi setCover(String cover) {
        this.cover = cover;
        return this;
    }

    public DynamicAddApi setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Images come in as one string rather than a list, so joining several images into it is the
     * caller's job.
     */
    public DynamicAddApi setImages(String images) {
        this.images = images;
        return this;
    }

    public DynamicAddApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public DynamicAddApi setOpenswitch(String openswitch) {
        this.openswitch = openswitch;
        return this;
    }

    /**
     * Longitude and latitude are plain strings, so the caller decides their format; nothing stops
     * only one of the pair from being set.
     */
    public DynamicAddApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public DynamicAddApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    private String screenshot_img_url;
    private String cover;
    private String type;
    private String content;
    private String images;
    private String address;
    private String openswitch;
    private String longitude;
    private String latitude;

    @Override
    public String getApi() {
        return "bbs/add";
    }

    public static final class Bean {


    }
}
