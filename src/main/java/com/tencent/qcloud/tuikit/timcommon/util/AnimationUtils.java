/*
 * Pops a view in and out. startCenter makes it visible and, over 800 ms, scales it from 0 to 0.8
 * and fades it from 0 to 1. When that ends, a Handler runs endCenter 2000 ms later, which reverses
 * both over another 800 ms, so a full cycle takes about 3.6 s.
 */
package com.tencent.qcloud.tuikit.timcommon.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;

public class AnimationUtils {
  public static void startCenter(View ivGiftAnim) {
    ivGiftAnim.setVisibility(View.VISIBLE);
    // Each animator starts from 0, so the view snaps to zero size and full transparency before
    // growing, whatever its previous scale or alpha.
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivGiftAnim, "scaleX", 0, 0.8f);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivGiftAnim, "scaleY", 0, 0.8f);
    ObjectAnimator alpha = ObjectAnimator.ofFloat(ivGiftAnim, "alpha", 0, 1);
    AnimatorSet set = new AnimatorSet();
    set.playTogether(scaleX, scaleY, alpha);
    set.setDuration(800);
    set.start();
    set.addListener(
        new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animator) {}

          @Override
          public void onAnimationEnd(Animator animation) {
            // new Handler() binds to the looper of the thread delivering this callback, so
            // endCenter runs on that same thread.
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                endCenter(ivGiftAnim);
              }
            },2000);

          }

          @Override
          public void onAnimationCancel(Animator animator) {}

          @Override
          public void onAnimationRepeat(Animator animator) {}
        });
  }

  private static void endCenter(View view) {
    // Ends at scale 0 and alpha 0 but leaves the view VISIBLE; a later startCenter call starts
    // again from 0.
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 0);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 0);
    ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
    AnimatorSet set = new AnimatorSet();
    set.playTogether(scaleX, scaleY, alpha);
    set.setDuration(800);
    set.start();
    set.addListener(
        new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animator) {}

          @Override
          public void onAnimationEnd(Animator animation) {
          }

          @Override
          public void onAnimationCancel(Animator animator) {}

          @Override
          public void onAnimationRepeat(Animator animator) {}
        });
  }
}
