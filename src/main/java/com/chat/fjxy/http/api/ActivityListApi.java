package com.chat.fjxy.http.api;

import com.chat.fjxy.ui.bean.MineActivesBean;
import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * Paged activity list filtered by gender; setList_rows() asks for 20 rows a page.
 */
public final class ActivityListApi implements IRequestApi {

    private String list_rows;
    private String page;
    private String gender;

    public ActivityListApi setList_rows() {
        this.list_rows = "20";
        return this;
    }

    public ActivityListApi setPage(String page) {
        this.page = page;
        return this;
    }

    public ActivityListApi setGender(String gender) {
        this.gender = gender;
        return this;
    }

    @Override
    public String getApi() {
        return "activity/lists";
    }

    /**
     * One page of activities.
     */
    public static final class Bean {

        private List<ActivityData> data;

        public List<ActivityData> getData() {
            return data;
        }

        /**
         * The same activity item the posts lists carry, so it shares MineActivesBean.DataBean.
         */
        public static final class ActivityData extends MineActivesBean.DataBean {
        }
    }
}
