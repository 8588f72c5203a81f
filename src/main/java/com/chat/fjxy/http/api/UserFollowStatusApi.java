/*
 * Describes a request to user/follow_status that sends other_userid and a type value, both as
 * strings. Bean's getIs_follow returns the relationship code as a plain int, so an absent value
 * reads as 0, the same code the field's own comment gives for not following.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class UserFollowStatusApi implements IRequestApi {

    private String other_userid;
    private String type;

    public UserFollowStatusApi setOther_userid(String other_userid) {
        this.other_userid = other_userid;
        return this;
    }

    public UserFollowStatusApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "user/follow_status";
    }


    public static final class Bean  {

        // 1.已经关注 0. 未关注 2  已经互相关注
        private int is_follow;
        private int is_friend;

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }
    }
}
