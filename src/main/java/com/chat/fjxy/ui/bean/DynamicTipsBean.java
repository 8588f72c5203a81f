package com.chat.fjxy.ui.bean;

import java.util.List;

/**
 * Locally stored record (as JSON) of the chat partners whose latest moment was already shown.
 */
public class DynamicTipsBean {

    private List<Bean> mList;

    public List<Bean> getmList() {
        return mList;
    }

    public void setmList(List<Bean> mList) {
        this.mList = mList;
    }

    public static class Bean {

        private String userId;
        private boolean shown;

        public Bean(String userId, boolean shown) {
            this.userId = userId;
            this.shown = shown;
        }
    }
}
