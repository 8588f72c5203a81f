// Stand-in for the AndroidProject widget SettingBar (com.hjq.widget): a settings row with a label on the left and a value on the right.
package com.hjq.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chat.fjxy.R;

public class SettingBar extends FrameLayout {

    private final TextView mLeftView;
    private final TextView mRightView;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = dp(15);
        int drawablePadding = dp(10);

        mLeftView = new TextView(context);
        mLeftView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        mLeftView.setSingleLine(true);
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftView.setTextColor(Color.parseColor("#333333"));
        mLeftView.setCompoundDrawablePadding(drawablePadding);
        mLeftView.setPadding(padding, padding, padding, padding);
        addView(mLeftView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        mRightView = new TextView(context);
        mRightView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mRightView.setSingleLine(true);
        mRightView.setEllipsize(TextUtils.TruncateAt.END);
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightView.setTextColor(Color.parseColor("#999999"));
        mRightView.setCompoundDrawablePadding(drawablePadding);
        mRightView.setPadding(padding, padding, padding, padding);
        mRightView.setMaxEms(14);
        addView(mRightView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));

        // Reads only the left and right text and drawable attributes. The library's SettingBar
        // also takes text colors, sizes and a bottom divider line from XML and draws that divider.
        // This stub draws no divider at all.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        setLeftText(array.getText(R.styleable.SettingBar_bar_leftText));
        setRightText(array.getText(R.styleable.SettingBar_bar_rightText));
        Drawable left = drawable(array.getResourceId(R.styleable.SettingBar_bar_leftDrawable, 0));
        Drawable right = drawable(array.getResourceId(R.styleable.SettingBar_bar_rightDrawable, 0));
        array.recycle();
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
        mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
    }

    @Nullable
    private Drawable drawable(int id) {
        return id != 0 ? ContextCompat.getDrawable(getContext(), id) : null;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public SettingBar setLeftText(CharSequence text) {
        mLeftView.setText(text);
        return this;
    }

    public SettingBar setRightText(CharSequence text) {
        mRightView.setText(text);
        return this;
    }

    public CharSequence getRightText() {
        return mRightView.getText();
    }
}
