// Stand-in for ShapeView (com.hjq.shape): builds a view's rounded, stroked or gradient background as a GradientDrawable.
package com.hjq.shape.builder;

import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.chat.fjxy.R;

public final class ShapeDrawableBuilder {

    private final View mView;

    private int mSolidColor;
    private int mStrokeColor;
    private int mStrokeWidth;
    private float mRadius;
    private Integer mStartColor;
    private Integer mEndColor;

    /** Reads the app:shape_* attributes; a view that sets any of them gets its shape background at once. */
    public ShapeDrawableBuilder(View view, @Nullable AttributeSet attrs) {
        mView = view;
        TypedArray array = view.getContext().obtainStyledAttributes(attrs, R.styleable.ShapeView);
        boolean declared = false;
        // Only six app:shape_* attributes are read here, while the real builder also handles
        // others, such as the shape type and per-corner radii.
        for (int i = 0; i < array.getIndexCount(); i++) {
            int index = array.getIndex(i);
            declared = true;
            if (index == R.styleable.ShapeView_shape_solidColor) {
                mSolidColor = array.getColor(index, 0);
            } else if (index == R.styleable.ShapeView_shape_strokeColor) {
                mStrokeColor = array.getColor(index, 0);
            } else if (index == R.styleable.ShapeView_shape_strokeWidth) {
                mStrokeWidth = array.getDimensionPixelSize(index, 0);
            } else if (index == R.styleable.ShapeView_shape_radius) {
                mRadius = array.getDimension(index, 0);
            } else if (index == R.styleable.ShapeView_shape_startColor) {
                mStartColor = array.getColor(index, 0);
            } else if (index == R.styleable.ShapeView_shape_endColor) {
                mEndColor = array.getColor(index, 0);
            }
        }
        array.recycle();
        if (declared) {
            intoBackground();
        }
    }

    public ShapeDrawableBuilder setSolidColor(@ColorInt int color) {
        mSolidColor = color;
        // A plain solid colour replaces a gradient set before.
        mStartColor = null;
        mEndColor = null;
        return this;
    }

    public ShapeDrawableBuilder setStrokeColor(@ColorInt int color) {
        mStrokeColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeWidth(int width) {
        mStrokeWidth = width;
        return this;
    }

    private GradientDrawable buildBackgroundDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        if (mStartColor != null && mEndColor != null) {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(new int[]{mStartColor, mEndColor});
        } else {
            drawable.setColor(mSolidColor);
        }
        if (mStrokeWidth > 0) {
            drawable.setStroke(mStrokeWidth, mStrokeColor);
        }
        drawable.setCornerRadius(mRadius);
        return drawable;
    }

    /** Puts the shape built from the current settings behind the view. */
    public void intoBackground() {
        mView.setBackground(buildBackgroundDrawable());
    }
}
