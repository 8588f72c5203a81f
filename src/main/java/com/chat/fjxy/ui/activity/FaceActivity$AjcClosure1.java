/*
 * Lets an around advice proceed into FaceActivity.initDataImpl, passing the activity and join
 * point held in its state array, and returns null.
 */
package com.chat.fjxy.ui.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FaceActivity$AjcClosure1 extends AroundClosure {
	public FaceActivity$AjcClosure1(Object[] args) {
		super(args);
	}

	 public Object run(Object[] args) {
	 	  FaceActivity.initDataImpl((FaceActivity)state[0] , (JoinPoint)state[1]  );
          return null;
	}
}
