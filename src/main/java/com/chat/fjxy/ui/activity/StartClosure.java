/*
 * Holds start's context, isFace flag and join point as closure state, so that when LogAspect
 * proceeds, run passes them in that order to SelectPhotoActivity.doStart.
 */
package com.chat.fjxy.ui.activity;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StartClosure extends AroundClosure {
    public StartClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SelectPhotoActivity.doStart((Context) state[0], (Boolean) state[1], (JoinPoint) state[2]);
        return null;
    }
}
