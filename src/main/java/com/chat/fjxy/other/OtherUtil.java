package com.chat.fjxy.other;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.chat.fjxy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Small helpers shared by screens: dates, IM ids, placeholders and the gift pop-up.
 */
public final class OtherUtil {

    /**
     * From this moment on (local time) the app collects device ids and location and offers the
     * beauty-camera entry; before it, those stay off.
     */
    public static final String AFTER_TIME = "2024-01-01 00:00:00";

    /** Soft placeholder colours, one picked per image load. */
    private static final int[] PLACEHOLDER_COLORS = {
            0xFFE8E1F5, 0xFFFCE4EC, 0xFFE3F2FD, 0xFFE8F5E9, 0xFFFFF3E0
    };

    private static final Random RANDOM = new Random();

    private OtherUtil() {}

    /**
     * Whether the current time is past {@link #AFTER_TIME}.
     */
    public static boolean afterTime() {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(AFTER_TIME);
            return date != null && System.currentTimeMillis() >= date.getTime();
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * The user id inside an IM account: its trailing digits (an all-digit account is the id
     * itself). An account without digits is returned unchanged.
     */
    public static String getUserId(String imId) {
        if (TextUtils.isEmpty(imId)) {
            return "";
        }
        int start = imId.length();
        while (start > 0 && Character.isDigit(imId.charAt(start - 1))) {
            start--;
        }
        if (start == imId.length()) {
            return imId;
        }
        return imId.substring(start);
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getMomentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * Today as "yyyy-MM-dd" (used as a once-a-day marker).
     */
    public static String getNowData() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * A plain placeholder in one of a few soft colours, so neighbouring cards differ.
     */
    public static Drawable getAnOtherDrawable(Context context) {
        return new ColorDrawable(PLACEHOLDER_COLORS[RANDOM.nextInt(PLACEHOLDER_COLORS.length)]);
    }

    /**
     * Pops the view up in place: it grows from its centre, stays a moment and fades out, then
     * hides. A second call restarts the effect.
     */
    public static void startCenter(View view) {
        if (view == null) {
            return;
        }
        Object running = view.getTag(R.id.base_tag_center_anim);
        view.animate().cancel();
        if (running instanceof Animator) {
            ((Animator) running).cancel();
        }

        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);

        AnimatorSet grow = new AnimatorSet();
        grow.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1.2f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1.2f, 1f));
        grow.setDuration(600);

        ObjectAnimator fade = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
        fade.setStartDelay(1500);
        fade.setDuration(500);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(grow, fade);
        set.addListener(new AnimatorListenerAdapter() {

            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCanceled) {
                    return;
                }
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }
        });
        view.setTag(R.id.base_tag_center_anim, set);
        set.start();
    }
}
