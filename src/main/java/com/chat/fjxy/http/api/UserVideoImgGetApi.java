/*
 * Builds a request for one user's photo list. be_user_id and personal_photos take values from the
 * caller. file_type, list_rows and page can only be set to fixed values. Each Bean row carries an
 * image path and a verification flag, plus a selection flag that only the client sets.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Photos of be_user_id. The no-argument setters send the defaults: file_type "image", security "0",
 * 50 rows of page 1.
 */
public final class UserVideoImgGetApi implements IRequestApi {

    private String be_user_id;
    /**
     * Has no default overload, so it stays null unless setPersonal_photos is called.
     */
    private String personal_photos;
    private String file_type;
    private String security;
    private String list_rows;
    private String page;

    public UserVideoImgGetApi setBe_user_id(String be_user_id) {
        this.be_user_id = be_user_id;
        return this;
    }

    public UserVideoImgGetApi setPersonal_photos(String personal_photos) {
        this.personal_photos = personal_photos;
        return this;
    }

    /**
     * No overload takes a value, so file_type is either null or "image".
     */
    public UserVideoImgGetApi setFile_type() {
        this.file_type = "image";
        return this;
    }

    /**
     * Pass a value to replace the "0" set by the no-argument overload. Whichever of the two is
     * called last wins.
     */
    public UserVideoImgGetApi setSecurity(String security) {
        this.security = security;
        return this;
    }

    public UserVideoImgGetApi setSecurity() {
        this.security = "0";
        return this;
    }

    /**
     * list_rows and page have no setters that take a value. This request can therefore ask only
     * for page 1 with 50 rows, or leave both null.
     */
    public UserVideoImgGetApi setList_rows() {
        this.list_rows = "50";
        return this;
    }

    public UserVideoImgGetApi setPage() {
        this.page = "1";
        return this;
    }

    @Override
    public String getApi() {
        return "user/get_videoimg";
    }

    public static final class Bean {

        private int id;
        private String file_path_image;
        /**
         * 1 for a verified real-person photo.
         */
        private int is_authentication;
        /**
         * Local selection state; not sent by the server.
         */
        private boolean is_selected;

        public int getId() {
            return id;
        }

        public String getFile_path_image() {
            return file_path_image;
        }

        /**
         * Lets the client replace the path read from the answer after parsing.
         */
        public void setFile_path_image(String file_path_image) {
            this.file_path_image = file_path_image;
        }

        public int getIs_authentication() {
            return is_authentication;
        }

        public boolean isIs_selected() {
            return is_selected;
        }

        public void setIs_selected(boolean is_selected) {
            this.is_selected = is_selected;
        }
    }
}
