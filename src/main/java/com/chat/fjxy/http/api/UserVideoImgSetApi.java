/*
 * Builds the request for the "user/person_videoimg" endpoint through chained setters. Each setter
 * stores one field and returns the same object, so the calls can be strung together before
 * sending.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class UserVideoImgSetApi implements IRequestApi {
    @Override
    public String getApi() {
        return "user/person_videoimg";
    }

    private  String file_path;
    private  String personal_photos;
    private  String file_type;
    private  String security;

    public UserVideoImgSetApi setFile_path(String file_path) {
        this.file_path = file_path;
        return this;
    }

    /**
     * Takes no argument and always writes "image", so this class cannot set any other file type.
     */
    public UserVideoImgSetApi setFile_type() {
        this.file_type = "image";
        return this;
    }

    public UserVideoImgSetApi setSecurity(String security) {
        this.security = security;
        return this;
    }

    public UserVideoImgSetApi setPersonal_photos(String personal_photos) {
        this.personal_photos = personal_photos;
        return this;
    }

    public static final class Bean {

    }
}
