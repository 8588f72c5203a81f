/*
 * Carries the arguments of BindAlipayActivity.start into the log advice and, when that advice
 * proceeds, runs the network-checked launch through BindAlipayActivity.runCheckedStart.
 */
package com.chat.fjxy.ui.activity;

import android.content.Context;

import com.chat.fjxy.http.api.GetWithdrawalAccountApi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BindAlipayStartClosure extends AroundClosure {
    public BindAlipayStartClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds context, bean and join point in the order start builds it. The advice's args
        // are ignored, and null is returned because start returns nothing.
        BindAlipayActivity.runCheckedStart((Context) state[0], (GetWithdrawalAccountApi.Bean) state[1], (JoinPoint) state[2]);
        return null;
    }
}
