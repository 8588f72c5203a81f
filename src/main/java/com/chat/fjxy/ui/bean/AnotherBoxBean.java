package com.chat.fjxy.ui.bean;

/**
 * Answer of AnotherBoxApi: the drawn box, or no info when none is left.
 */
public class AnotherBoxBean {

    /**
     * 1 when the current user already opened this box.
     */
    private int is_open_box;
    private InfoBean info;

    public int getIs_open_box() {
        return is_open_box;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private int id;
        private int user_id;

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }
    }
}
