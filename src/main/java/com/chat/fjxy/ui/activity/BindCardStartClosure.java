/*
 * Carries start()'s arguments into the log advice; on proceed, run casts state[0], state[1] and
 * state[2] back and calls BindCardActivity.startCheckedBody.
 */
package com.chat.fjxy.ui.activity;

import android.content.Context;

import com.chat.fjxy.http.api.GetWithdrawalAccountApi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BindCardStartClosure extends AroundClosure {
    public BindCardStartClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        BindCardActivity.startCheckedBody((Context) this.state[0], (GetWithdrawalAccountApi.Bean) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
