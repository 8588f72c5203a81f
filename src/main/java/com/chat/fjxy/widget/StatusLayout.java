/*
 * On first show, adds a full-size overlay child holding a spinner and a message above the frame's
 * other children, then toggles it between VISIBLE and INVISIBLE. showLoading and showError both go
 * through show(), which makes sure the overlay and its views exist before they are touched, then
 * set the spinner and message for their state. Only showError makes the message tappable, and taps
 * go to the last listener it was given.
 */
package com.chat.fjxy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chat.fjxy.R;

/**
 * Frame that lays a loading or error state over its content. The overlay is built on first
 * use; hide() brings the content back.
 */
public final class StatusLayout extends FrameLayout {

    private ViewGroup mMainLayout;
    private ProgressBar mProgressView;
    private TextView mMessageView;
    /**
     * Replaced on every showError call; the message's click handler reads it at tap time.
     */
    private OnRetryListener mListener;

    public StatusLayout(@NonNull Context context) {
        super(context);
    }

    public StatusLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        if (mMainLayout == null) {
            initLayout();
        }
        // Repeated calls while the overlay is visible change nothing, so it is brought to the
        // front only when it goes from hidden to shown.
        if (isShow()) {
            return;
        }
        // Always on top of the content.
        mMainLayout.bringToFront();
        mMainLayout.setVisibility(VISIBLE);
    }

    public void hide() {
        if (mMainLayout == null || !isShow()) {
            return;
        }
        // INVISIBLE keeps the overlay in layout, so it keeps its size while hidden.
        mMainLayout.setVisibility(INVISIBLE);
    }

    public boolean isShow() {
        return mMainLayout != null && mMainLayout.getVisibility() == VISIBLE;
    }

    public void showLoading() {
        show();
        mProgressView.setVisibility(VISIBLE);
        mMessageView.setText(R.string.base_status_loading);
        mMessageView.setOnClickListener(null);
        // setOnClickListener marks a view clickable even for a null listener, so clickable is
        // switched off afterwards; the order matters.
        mMessageView.setClickable(false);
    }

    /**
     * The error hint; a tap on it calls the listener (nothing when null).
     */
    public void showError(OnRetryListener listener) {
        show();
        mListener = listener;
        mProgressView.setVisibility(GONE);
        mMessageView.setText(R.string.base_status_error);
        mMessageView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRetry(this);
            }
        });
    }

    /**
     * The overlay: a spinner above a hint, centred on a plain background.
     */
    private void initLayout() {
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(ContextCompat.getColor(context, R.color.base_status_background));

        float density = getResources().getDisplayMetrics().density;
        mProgressView = new ProgressBar(context);
        // 40 dp in pixels, e.g. 120 px at density 3; the 8 dp padding and 12 dp margin below are
        // converted the same way.
        int size = (int) (40 * density);
        layout.addView(mProgressView, new LinearLayout.LayoutParams(size, size));

        mMessageView = new TextView(context);
        mMessageView.setTextColor(ContextCompat.getColor(context, R.color.base_status_text));
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) (8 * density);
        mMessageView.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (12 * density);
        layout.addView(mMessageView, params);

        mMainLayout = layout;
        // The overlay swallows touches so the content below cannot be used.
        mMainLayout.setClickable(true);
        // Added last, so the overlay already sits above the children present now; bringToFront in
        // show keeps it above any added later.
        addView(mMainLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public interface OnRetryListener {

        /**
         * 点击了重试
         */
        void onRetry(StatusLayout layout);
    }
}
