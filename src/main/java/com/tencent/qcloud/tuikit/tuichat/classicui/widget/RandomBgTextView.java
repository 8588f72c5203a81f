/*
 * Text view that paints itself with a background color picked at random from a palette. It paints
 * once at construction unless the enableRandomBg XML attribute turns this off, and again on each
 * explicit refresh or palette change. Attributes are read before init so the flag is known before
 * the first paint.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.Random;

public class RandomBgTextView extends AppCompatTextView {
    private int[] colors = {
        Color.parseColor("#FF6B6B"), // 柔和的红色
        Color.parseColor("#4ECDC4"), // 淡蓝绿色
        Color.parseColor("#45B7D1"), // 天蓝色
        Color.parseColor("#96CEB4"), // 薄荷绿
        Color.parseColor("#FFEAA7")  // 淡黄色
    };

    /**
     * One generator serves every refresh of this view; each pick is independent, so consecutive
     * colors can repeat.
     */
    private Random random = new Random();
    private boolean isRandomBgEnabled = true;

    public RandomBgTextView(Context context) {
        super(context);
        init();
    }

    public RandomBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initAttrs runs before init so that an XML value of false suppresses the first paint; the
        // one-argument constructor has no attributes and always paints.
        initAttrs(attrs);
        init();
    }

    public RandomBgTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        init();
    }

    private void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RandomBgTextView);
            // Defaults to true when the attribute is absent from the layout.
            isRandomBgEnabled = a.getBoolean(R.styleable.RandomBgTextView_enableRandomBg, true);
            a.recycle();
        }
    }

    private void init() {
        if (isRandomBgEnabled) {
            setRandomBackground();
        }
    }

    public void setRandomBackground() {
        // nextInt(length) yields 0 to length-1, for example 0 to 4 for the five default colors; an
        // empty array makes nextInt throw IllegalArgumentException.
        int randomColor = colors[random.nextInt(colors.length)];
        setBackgroundColor(randomColor);
    }

    // 可以通过此方法自定义颜色数组
    public void setCustomColors(int[] newColors) {
        // The array is kept by reference, and a new color is applied at once, regardless of the
        // enable flag.
        this.colors = newColors;
        setRandomBackground();
    }

    // 手动触发随机背景刷新
    public void refreshBackground() {
        setRandomBackground();
    }
}
