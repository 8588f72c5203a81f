/*
 * Carries start()'s context, url and join point into the log advice; on proceed, run casts
 * state[0..2] back and calls BrowserActivity.startCheckedBody.
 */
package com.chat.fjxy.ui.activity;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BrowserStartClosure extends AroundClosure {
    public BrowserStartClosure(Object[] state) {
        super(state);
    }


    @Override
    public Object run(Object[] args) {
        BrowserActivity.startCheckedBody((Context) this.state[0], (String) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
