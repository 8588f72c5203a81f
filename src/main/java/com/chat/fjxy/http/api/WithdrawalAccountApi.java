/*
 * Builds the account binding request for "user/withdrawal_account". Chained setters fill the type,
 * holder name, mobile, account, bank name and id card fields, each as text. Fields that are not
 * set stay null.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Binds a withdrawal account (type "alipay" or "bank"). The keys are those GetWithdrawalAccountApi
 * reads back.
 */
public final class WithdrawalAccountApi implements IRequestApi {

    private String type;
    private String name;
    private String mobile;
    /**
     * The field is spelled acctount. The field name, not the setter name, is what the request
     * carries, so renaming it changes the key.
     */
    private String acctount;
    private String bank_name;
    private String idcard;

    public WithdrawalAccountApi setType(String type) {
        this.type = type;
        return this;
    }

    public WithdrawalAccountApi setName(String name) {
        this.name = name;
        return this;
    }

    public WithdrawalAccountApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    /**
     * setAccount, setBankName and setIdCard write acctount, bank_name and idcard respectively, so
     * their setter names differ from the keys.
     */
    public WithdrawalAccountApi setAccount(String acctount) {
        this.acctount = acctount;
        return this;
    }

    public WithdrawalAccountApi setBankName(String bank_name) {
        this.bank_name = bank_name;
        return this;
    }

    public WithdrawalAccountApi setIdCard(String idcard) {
        this.idcard = idcard;
        return this;
    }

    @Override
    public String getApi() {
        return "user/withdrawal_account";
    }
}
