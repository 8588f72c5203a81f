/*
 * Describes a request to team/score_sum with paging, type and user_id values, each set through a
 * setter that returns the same instance so calls can be chained. Bean is a plain getter/setter
 * holder for one user's data: an id, nickname, avatar and unique_id, plus three score totals.
 * Nothing in Bean computes anything, so any derived figure is left to callers, such as the change
 * from last week to this week (score_this_week minus score_last_week).
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class ScoreTotalNumApi implements IRequestApi {

    private String list_rows;
    private String page;
    private String type;

    private String user_id;

    public ScoreTotalNumApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    public ScoreTotalNumApi setPage(String page) {
        this.page = page;
        return this;
    }

    public ScoreTotalNumApi setType(String type) {
        this.type = type;
        return this;
    }

    public ScoreTotalNumApi setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    @Override
    public String getApi() {
        return "team/score_sum";
    }

    /**
     * A key missing from the data leaves each int field at 0 and each double field at 0.0, so a
     * zero cannot be told apart from an absent value.
     */
    public static final class Bean  {

        private int user_id;
        private String nickname;
        private String avatar;
        /**
         * unique_id is a separate int from user_id, and nothing here checks that the two agree.
         */
        private int unique_id;
        /**
         * The score fields are double, so fractional amounts are kept but not exactly: 0.1 + 0.2
         * does not equal 0.3 in binary floating point, so compare them with a tolerance rather
         * than ==.
         */
        private double score;  //总金币
        private double score_this_week;  //本周金币
        private double score_last_week;  //上周金币

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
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

        public int getUnique_id() {
            return unique_id;
        }

        public void setUnique_id(int unique_id) {
            this.unique_id = unique_id;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public double getScore_this_week() {
            return score_this_week;
        }

        public void setScore_this_week(double score_this_week) {
            this.score_this_week = score_this_week;
        }

        public double getScore_last_week() {
            return score_last_week;
        }

        public void setScore_last_week(double score_last_week) {
            this.score_last_week = score_last_week;
        }
    }


}
