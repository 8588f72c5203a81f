/*
 * Builds the "message/match_opposite_sex" request from one type string and defines the Bean for a
 * matched user. Bean holds identity, display and account fields plus a nested RoomOnlineStatusDTO
 * of four int values. Only the username getter does any work, decrypting the stored value through
 * RSADecodeUtils on each call. Every other accessor reads or writes its field directly.
 */
package com.chat.fjxy.http.api;

import com.chat.fjxy.other.RSADecodeUtils;
import com.hjq.http.config.IRequestApi;

public class VoiceMatchApi implements IRequestApi {


    @Override
    public String getApi() {
        return "message/match_opposite_sex";
    }

    private String type;
    /**
     * Returns the same object so calls can be chained; type stays null if never set.
     */
    public VoiceMatchApi setType(String type) {
        this.type = type;
        return this;
    }

    public static final class Bean {

        private int id;
        private String nickname;
        private String avatar;
        private int gender;
        private String easemob_username;
        private String easemob_password;
        private String easemob_nickname;
        private RoomOnlineStatusDTO room_online_status;

        // The username arrives RSA-encrypted and is decrypted on every read.
        public String getEasemob_username() {
            // Each call runs the decryption again, and nothing is cached. Any exception from
            // decrypt is rethrown wrapped in an unchecked RuntimeException, so the getter declares
            // no checked exception yet can still throw.
            try {
                return RSADecodeUtils.decrypt(easemob_username, "RSA_PRIVATE_KEY_PLACEHOLDER");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        public void setEasemob_username(String easemob_username) {

            // Stores the value as given, so a get after a set returns the decrypted form, not what
            // was passed in.
            this.easemob_username = easemob_username;
        }

        /**
         * Password and nickname are returned exactly as stored, with no decryption.
         */
        public String getEasemob_password() {
            return easemob_password;
        }

        public void setEasemob_password(String easemob_password) {
            this.easemob_password = easemob_password;
        }

        public String getEasemob_nickname() {
            return easemob_nickname;
        }

        public void setEasemob_nickname(String easemob_nickname) {
            this.easemob_nickname = easemob_nickname;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        /**
         * Returns the nested status object, which is null if never set, so check it before reading
         * its values.
         */
        public RoomOnlineStatusDTO getRoom_online_status() {
            return room_online_status;
        }

        public void setRoom_online_status(RoomOnlineStatusDTO room_online_status) {
            this.room_online_status = room_online_status;
        }

        /**
         * Holds four ints, each reading 0 when unset, so a room_id of 0 cannot be told apart from
         * no room.
         */
        public static class RoomOnlineStatusDTO {

            private int is_online;
            private int is_onroom;
            private int room_id;
            private int is_onphone;

            public int getIs_online() {
                return is_online;
            }

            public void setIs_online(int is_online) {
                this.is_online = is_online;
            }

            public int getIs_onroom() {
                return is_onroom;
            }

            public void setIs_onroom(int is_onroom) {
                this.is_onroom = is_onroom;
            }

            public int getRoom_id() {
                return room_id;
            }

            public void setRoom_id(int room_id) {
                this.room_id = room_id;
            }

            public int getIs_onphone() {
                return is_onphone;
            }

            public void setIs_onphone(int is_onphone) {
                this.is_onphone = is_onphone;
            }
        }
    }
}
