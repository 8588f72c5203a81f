// Stand-in for TUICallKit's UserState (com.tencent.qcloud.tuikit.tuicallkit.state): the other users of the current call.
package com.tencent.qcloud.tuikit.tuicallkit.state;

import com.trtc.tuikit.common.livedata.LiveData;

import java.util.LinkedHashSet;

public class UserState {
    private final LiveData<LinkedHashSet<User>> remoteUserList = new LiveData<>(new LinkedHashSet<>());

    /**
     * In the order they joined the call.
     */
    public LiveData<LinkedHashSet<User>> getRemoteUserList() {
        return remoteUserList;
    }

    /**
     * Holds only id, nickname and avatar; TUICallKit's User also carries call role, status and
     * media flags.
     */
    public static class User {
        private String id;
        private String nickname;
        private String avatar;

        public String getId() {
            return id;
        }

        public void setId(String id) {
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
    }
}
