/*
 * Request descriptor for opening a blind box. It carries seven string fields: blind_id, user_id,
 * type, prop, cityname, from and is_open_box. Every field starts null and has its own setter that
 * returns this, so callers chain only the values they need and leave the rest unset.
 */
package com.chat.fjxy.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class OpenBoxApi implements IRequestApi {

    private String blind_id;
    private String user_id;
    private String type;
    private String prop;
    private String cityname;
    private String from;
    private String is_open_box;

    public OpenBoxApi setBlind_id(String blind_id) {
        this.blind_id = blind_id;
        return this;
    }

    public OpenBoxApi setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    public OpenBoxApi setType(String type) {
        this.type = type;
        return this;
    }

    public OpenBoxApi setProp(String prop) {
        this.prop = prop;
        return this;
    }

    public OpenBoxApi setCityname(String cityname) {
        this.cityname = cityname;
        return this;
    }

    public OpenBoxApi setFrom(String from) {
        this.from = from;
        return this;
    }

    /**
     * is_open_box is a String, not a boolean, so callers pass the flag as text.
     */
    public OpenBoxApi setIs_open_box(String is_open_box) {
        this.is_open_box = is_open_box;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "blindbox/open_blind_box";
    }


}
