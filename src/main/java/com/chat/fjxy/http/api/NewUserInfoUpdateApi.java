package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Submits a new avatar for review; the answer holds the pending avatar and its review state.
 */
public final class NewUserInfoUpdateApi implements IRequestApi {

    private String avatar;

    public NewUserInfoUpdateApi setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    @Override
    public String getApi() {
        return "user/update_avatar";
    }

    public static final class Bean {

        private String newAvatar;
        /**
         * 0 while the new avatar waits for review.
         */
        private int newAvatarStatus;

        public String getNewAvatar() {
            return newAvatar;
        }

        public int getNewAvatarStatus() {
            return newAvatarStatus;
        }
    }
}
