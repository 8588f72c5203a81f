/*
 * Around-closure for ShareFragment.newInstance: run takes the type string and join point kept in
 * its state array and returns the fragment built by createFragment.
 */
package com.chat.fjxy.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareFragment$NewInstanceClosure extends AroundClosure {

    public ShareFragment$NewInstanceClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ShareFragment.createFragment((String) state[0], (JoinPoint) state[1]);
    }
}
