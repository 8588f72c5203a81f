/*
 * Withdrawal request: the setters fill two text fields, which the request library sends as
 * parameters under their field names to the relative path that getApi() returns.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Asks to withdraw score_num points to the bound withdrawal account withdrawal_accountID.
 */
public final class ApplyScoreCashApi implements IRequestApi {

    /**
     * The amount is passed as text, so this class does no numeric check on it.
     */
    private String score_num;
    private String withdrawal_accountID;

    public ApplyScoreCashApi setScore_num(String score_num) {
        this.score_num = score_num;
        return this;
    }

    public ApplyScoreCashApi setWithdrawal_accountID(String withdrawal_accountID) {
        this.withdrawal_accountID = withdrawal_accountID;
        return this;
    }

    @Override
    public String getApi() {
        return "user/apply_withdrawal";
    }
}
