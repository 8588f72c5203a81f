/*
 * Describes a request to task/list that carries no parameters, since the request class declares no
 * fields. The nested Bean is a flat set of int values grouped by name prefix. Most groups have a
 * _status field plus a _count_com and _count_total pair, while new_recharge, bbs, new_com_info and
 * new_com_avatar have a status only. Every accessor just reads or writes one field, so any use of
 * these values happens in callers.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class TaskCenterApi implements IRequestApi {


    @Override
    public String getApi() {
        return "task/list";
    }

    /**
     * Bean is static, so an instance can be created without an enclosing TaskCenterApi object.
     */
    public static class Bean {

        /**
         * Every field is a primitive int, so a key absent from the data leaves 0, and that reads
         * the same as a real 0.
         */
        private int user_id;
        private int task_time;
        /**
         * The greet group is a status plus two counts. Any ratio taken from the counts must cast
         * to double first, since int division truncates (2 / 3 gives 0), and must check for a
         * greet_count_total of 0 before dividing.
         */
        private int greet_status;
        private int greet_count_com;
        private int greet_count_total;
        /**
         * The video group repeats the greet layout of one status and a count_com/count_total pair.
         */
        private int video_status;
        private int video_count_com;
        private int video_count_total;
        /**
         * The chat group follows the same three-field layout.
         */
        private int chat_status;
        private int chat_count_com;
        private int chat_count_total;
        /**
         * The recharge group has the same three fields. Its accessors appear after the bbs_status
         * accessors, but the order of fields and accessors has no effect.
         */
        private int recharge_status;
        private int recharge_count_com;
        private int recharge_count_total;
        /**
         * The new_ groups hold their own values, separate from greet and chat. Nothing here links
         * new_greet_count_com to greet_count_com, for example.
         */
        private int new_greet_status;
        private int new_greet_count_com;
        private int new_greet_count_total;
        private int new_chat_status;
        private int new_chat_count_com;
        private int new_chat_count_total;
        /**
         * new_recharge_status has no count pair, unlike recharge.
         */
        private int new_recharge_status;
        /**
         * bbs_status, new_com_info_status and new_com_avatar_status are single status values with
         * no counts beside them.
         */
        private int bbs_status;
        private int new_com_info_status;
        private int new_com_avatar_status;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getTask_time() {
            return task_time;
        }

        public void setTask_time(int task_time) {
            this.task_time = task_time;
        }

        public int getGreet_status() {
            return greet_status;
        }

        public void setGreet_status(int greet_status) {
            this.greet_status = greet_status;
        }

        public int getGreet_count_com() {
            return greet_count_com;
        }

        public void setGreet_count_com(int greet_count_com) {
            this.greet_count_com = greet_count_com;
        }

        public int getGreet_count_total() {
            return greet_count_total;
        }

        public void setGreet_count_total(int greet_count_total) {
            this.greet_count_total = greet_count_total;
        }

        public int getVideo_status() {
            return video_status;
        }

        public void setVideo_status(int video_status) {
            this.video_status = video_status;
        }

        public int getVideo_count_com() {
            return video_count_com;
        }

        public void setVideo_count_com(int video_count_com) {
            this.video_count_com = video_count_com;
        }

        public int getVideo_count_total() {
            return video_count_total;
        }

        public void setVideo_count_total(int video_count_total) {
            this.video_count_total = video_count_total;
        }

        public int getChat_status() {
            return chat_status;
        }

        public void setChat_status(int chat_status) {
            this.chat_status = chat_status;
        }

        public int getChat_count_com() {
            return chat_count_com;
        }

        public void setChat_count_com(int chat_count_com) {
            this.chat_count_com = chat_count_com;
        }

        public int getChat_count_total() {
            return chat_count_total;
        }

        public void setChat_count_total(int chat_count_total) {
            this.chat_count_total = chat_count_total;
        }

        /**
         * The bbs_status getter and setter sit between the chat and recharge groups, even though
         * the field is declared near the end of the class.
         */
        public int getBbs_status() {
            return bbs_status;
        }

        public void setBbs_status(int bbs_status) {
            this.bbs_status = bbs_status;
        }

        public int getRecharge_status() {
            return recharge_status;
        }

        public void setRecharge_status(int recharge_status) {
            this.recharge_status = recharge_status;
        }

        public int getRecharge_count_com() {
            return recharge_count_com;
        }

        public void setRecharge_count_com(int recharge_count_com) {
            this.recharge_count_com = recharge_count_com;
        }

        public int getRecharge_count_total() {
            return recharge_count_total;
        }

        public void setRecharge_count_total(int recharge_count_total) {
            this.recharge_count_total = recharge_count_total;
        }

        public int getNew_greet_status() {
            return new_greet_status;
        }

        public void setNew_greet_status(int new_greet_status) {
            this.new_greet_status = new_greet_status;
        }

        public int getNew_greet_count_com() {
            return new_greet_count_com;
        }

        public void setNew_greet_count_com(int new_greet_count_com) {
            this.new_greet_count_com = new_greet_count_com;
        }

        public int getNew_greet_count_total() {
            return new_greet_count_total;
        }

        public void setNew_greet_count_total(int new_greet_count_total) {
            this.new_greet_count_total = new_greet_count_total;
        }

        public int getNew_chat_status() {
            return new_chat_status;
        }

        public void setNew_chat_status(int new_chat_status) {
            this.new_chat_status = new_chat_status;
        }

        public int getNew_chat_count_com() {
            return new_chat_count_com;
        }

        public void setNew_chat_count_com(int new_chat_count_com) {
            this.new_chat_count_com = new_chat_count_com;
        }

        public int getNew_chat_count_total() {
            return new_chat_count_total;
        }

        public void setNew_chat_count_total(int new_chat_count_total) {
            this.new_chat_count_total = new_chat_count_total;
        }

        public int getNew_recharge_status() {
            return new_recharge_status;
        }

        public void setNew_recharge_status(int new_recharge_status) {
            this.new_recharge_status = new_recharge_status;
        }

        public int getNew_com_info_status() {
            return new_com_info_status;
        }

        public void setNew_com_info_status(int new_com_info_status) {
            this.new_com_info_status = new_com_info_status;
        }

        public int getNew_com_avatar_status() {
            return new_com_avatar_status;
        }

        public void setNew_com_avatar_status(int new_com_avatar_status) {
            this.new_com_avatar_status = new_com_avatar_status;
        }
    }
}
