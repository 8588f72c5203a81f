/*
 * Asks "user/is_limitation" about one user_id and defines Bean, which holds three string flags for
 * blacklist, chat-forbid and logoff state.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class IsBlackApi implements IRequestApi {
    public IsBlackApi setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    private String user_id;

    @Override
    public String getApi() {
        return "user/is_limitation";
    }


    /**
     * Unlike the other nested Bean classes here, this one is not final and can be subclassed. Its
     * flags are Strings rather than booleans, so callers compare text values.
     */
    public static class Bean {

        private String is_blacklist; //是否拉黑对方
        private String is_forbid; //是否能聊天
        private String is_logoff;//是否注销

        public String getIs_blacklist() {
            return is_blacklist;
        }

        public void setIs_blacklist(String is_blacklist) {
            this.is_blacklist = is_blacklist;
        }

        public String getIs_forbid() {
            return is_forbid;
        }

        public void setIs_forbid(String is_forbid) {
            this.is_forbid = is_forbid;
        }

        public String getIs_logoff() {
            return is_logoff;
        }

        public void setIs_logoff(String is_logoff) {
            this.is_logoff = is_logoff;
        }
    }
}
