/*
 * Describes a request to invite/myinvite that sends a packageName as its one parameter. The nested
 * Bean is a plain holder for a member count, an invite score number, an invite URL and rule text.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class ShareApi implements IRequestApi  {

    private String packageName;

    public ShareApi setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    @Override
    public String getApi() {
        return "invite/myinvite";
    }


    /**
     * Bean's two numbers are boxed Integer, so an absent value stays null rather than 0. Unboxing
     * the result of getMember_num() or getInvite_scorenum() into an int while it is null throws
     * NullPointerException.
     */
    public static final class Bean  {

        private Integer member_num;

        public Integer getMember_num() {
            return member_num;
        }

        public void setMember_num(Integer member_num) {
            this.member_num = member_num;
        }

        private Integer invite_scorenum;
        private String invite_url;
        private String rule;

        public Integer getInvite_scorenum() {
            return invite_scorenum;
        }

        public void setInvite_scorenum(Integer invite_scorenum) {
            this.invite_scorenum = invite_scorenum;
        }

        public String getInvite_url() {
            return invite_url;
        }

        public void setInvite_url(String invite_url) {
            this.invite_url = invite_url;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }
    }
}
