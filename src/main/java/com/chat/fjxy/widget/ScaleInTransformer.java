/*
 * Animates ViewPager2 pages by their offset from center. The page at 0 is full size and opaque.
 * Moving one page away, a page shrinks to 0.85 scale, fades to 0.2 alpha, turns up to 40 degrees
 * about Y and shifts up to 100 pixels outward. Beyond one page it holds those limits. The
 * background alpha also drops with distance.
 */
package com.chat.fjxy.widget;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * 缩放切换动画
 */
public class ScaleInTransformer implements ViewPager2.PageTransformer {

    private static final float MAX_SCALE = 1.0f;
    private static final float MIN_SCALE = 0.85f;
    private static final float MAX_ROTATION = 40.0f;
    private static final float MAX_TRANSLATION = 100.0f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        // Centering the pivot makes scaling and rotation happen about the page's middle rather
        // than its corner.
        page.setPivotX(pageWidth / 2f);
        page.setPivotY(pageHeight / 2f);

        if (position < -1) {
            page.setAlpha(0.2f);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setRotationY(-MAX_ROTATION);
            page.setTranslationX(-MAX_TRANSLATION);
        } else if (position <= 0) {
            // For position -0.5 this gives alpha 0.6, scale 0.925, rotation -20, translation -50
            // and Z -10.
            float alpha = 0.2f + (1f - Math.abs(position)) * 0.8f;
            float scale = MIN_SCALE + (1f - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            float rotation = -MAX_ROTATION * Math.abs(position);
            float translation = -MAX_TRANSLATION * Math.abs(position);

            page.setAlpha(alpha);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setRotationY(rotation);
            page.setTranslationX(translation);
            // Z is negative on both sides of center, so the centered page draws above its
            // neighbours.
            page.setTranslationZ(position * 20);
        } else if (position <= 1) {
            float scale = MAX_SCALE - (MAX_SCALE - MIN_SCALE) * position;
            float rotation = MAX_ROTATION * position;
            float translation = MAX_TRANSLATION * position;

            // Mirrors the left side; position 0.5 also gives alpha 0.6.
            page.setAlpha(1f - (0.8f * position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setRotationY(rotation);
            page.setTranslationX(translation);
            page.setTranslationZ(-position * 20);
        } else {
            page.setAlpha(0.2f);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setRotationY(MAX_ROTATION);
            page.setTranslationX(MAX_TRANSLATION);
        }

        // 背景透明度随位置变化
        float shadowAlpha = Math.max(0f, 1f - Math.abs(position) * 0.7f);
        if (page.getBackground() != null) {
            // mutate keeps this alpha change from reaching other views that share the drawable's
            // state. At position 1 shadowAlpha is 0.3, giving 76, and it reaches 0 once the offset
            // is about 1.43.
            page.getBackground().mutate().setAlpha((int) (255 * shadowAlpha));
        }
    }
}
