// Stand-in for TitleBar (com.hjq.bar): a bar with a back/left button, a centred title and a right button.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chat.fjxy.R;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;

    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = dp(15);

        // The title goes in first so that the side buttons lie above it and keep their clicks.
        mTitleView = newTextView(context, 17, Color.parseColor("#222222"));
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setMaxEms(12);
        addView(mTitleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));

        mLeftView = newTextView(context, 15, Color.parseColor("#333333"));
        mLeftView.setPadding(padding, 0, padding, 0);
        mLeftView.setCompoundDrawablePadding(dp(5));
        addView(mLeftView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        mRightView = newTextView(context, 15, Color.parseColor("#333333"));
        mRightView.setPadding(padding, 0, padding, 0);
        mRightView.setCompoundDrawablePadding(dp(5));
        addView(mRightView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        setTitle(array.getText(R.styleable.TitleBar_title));
        setRightTitle(array.getText(R.styleable.TitleBar_rightTitle));
        if (array.hasValue(R.styleable.TitleBar_rightIcon)) {
            setRightIcon(array.getResourceId(R.styleable.TitleBar_rightIcon, 0));
        }
        // Without a left icon or title the left button is a back button with a word on it;
        // app:leftIcon="@null" leaves it out.
        CharSequence leftTitle = array.getText(R.styleable.TitleBar_leftTitle);
        if (isDeclared(attrs, R.attr.leftIcon)) {
            setLeftIcon(array.getResourceId(R.styleable.TitleBar_leftIcon, 0));
        } else if (leftTitle == null) {
            // The real TitleBar puts a back-arrow icon on the left button by default, where this
            // stub shows only a word.
            leftTitle = context.getString(R.string.bar_back);
        }
        setLeftTitle(leftTitle);
        array.recycle();

        mLeftView.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
        setMinimumHeight(dp(48));
    }

    /** Whether the layout sets this attribute at all, even to @null (which TypedArray reports as unset). */
    private static boolean isDeclared(@Nullable AttributeSet attrs, int attr) {
        if (attrs == null) {
            return false;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeNameResource(i) == attr) {
                return true;
            }
        }
        return false;
    }

    private TextView newTextView(Context context, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View view) {
        if (mListener == null) {
            return;
        }
        if (view == mLeftView) {
            mListener.onLeftClick(view);
        } else if (view == mTitleView) {
            mListener.onTitleClick(view);
        } else if (view == mRightView) {
            mListener.onRightClick(view);
        }
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence text) {
        mTitleView.setText(text);
        return this;
    }

    public TitleBar setLeftTitle(CharSequence text) {
        mLeftView.setText(text);
        updateVisibility(mLeftView);
        return this;
    }

    public TitleBar setRightTitle(CharSequence text) {
        mRightView.setText(text);
        updateVisibility(mRightView);
        return this;
    }

    public TitleBar setLeftIcon(@DrawableRes int id) {
        Drawable drawable = id != 0 ? ContextCompat.getDrawable(getContext(), id) : null;
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        updateVisibility(mLeftView);
        return this;
    }

    public TitleBar setRightIcon(@DrawableRes int id) {
        Drawable drawable = id != 0 ? ContextCompat.getDrawable(getContext(), id) : null;
        mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        updateVisibility(mRightView);
        return this;
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    /** A side button with neither text nor icon shows nothing and takes no clicks. */
    private static void updateVisibility(TextView view) {
        Drawable[] drawables = view.getCompoundDrawables();
        boolean empty = TextUtils.isEmpty(view.getText()) && drawables[0] == null && drawables[2] == null;
        view.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
    }
}
