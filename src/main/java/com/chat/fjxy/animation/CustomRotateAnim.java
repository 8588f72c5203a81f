package com.chat.fjxy.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * One full turn of the view around its centre per cycle; duration, repeat and interpolator are
 * set by the caller.
 */
public class CustomRotateAnim extends Animation {

    private float mPivotX;
    private float mPivotY;

    /**
     * A new animation each time, so views never share one running instance.
     */
    public static CustomRotateAnim getCustomRotateAnim() {
        return new CustomRotateAnim();
    }

    private CustomRotateAnim() {}

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mPivotX = width / 2f;
        mPivotY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        t.getMatrix().setRotate(360f * interpolatedTime, mPivotX, mPivotY);
    }
}
