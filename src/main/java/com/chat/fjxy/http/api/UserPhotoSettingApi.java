package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Locks the photos (is_lock "1") at a price or unlocks them ("2").
 */
public final class UserPhotoSettingApi implements IRequestApi {

    private String is_lock;
    private String price;

    public UserPhotoSettingApi setIs_lock(String is_lock) {
        this.is_lock = is_lock;
        return this;
    }

    public UserPhotoSettingApi setPrice(String price) {
        this.price = price;
        return this;
    }

    @Override
    public String getApi() {
        return "userattr/photo_lock_set";
    }

    /**
     * No field is read from the answer; only its message is shown.
     */
    public static final class Bean {
    }
}
