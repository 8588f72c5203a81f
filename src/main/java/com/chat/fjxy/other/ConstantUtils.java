package com.chat.fjxy.other;

import androidx.annotation.DrawableRes;

import com.chat.fjxy.R;
import com.chat.fjxy.sp.SpConfigUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;

/**
 * Values and formatting shared by several screens.
 */
public final class ConstantUtils {

    /** Tab last chosen on the moments page; -1 means none yet. */
    public static int mDynamicFragmentIndex = -1;

    /** Photo chosen for the face check: its stored path and its full URL. */
    public static String mImgPath = "";
    public static String mFullImgPath = "";

    /** Voice room the user is in, sent with every socket packet ("" = none). */
    public static String xToastRoomID = "";

    private ConstantUtils() {}

    /**
     * Whether the id is the signed-in user's.
     */
    public static boolean isMyself(String userId) {
        return String.valueOf(SpConfigUtils.getUserId()).equals(userId);
    }

    /**
     * Counts from ten thousand up in 万 units with one decimal: 12345 gives "1.2w".
     */
    public static String toW(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString() + "w";
    }

    /**
     * Heat values in the same 万 form as {@link #toW}; null counts as 0.
     */
    public static String toNumber(Integer number) {
        return toW(number == null ? 0 : number);
    }

    /**
     * Full years from the birthday to today.
     */
    public static int BirthdayToAge(Calendar birthday) {
        Calendar now = Calendar.getInstance();
        if (birthday == null || birthday.after(now)) {
            return 0;
        }
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            // The birthday has not come yet this year.
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Badge for a wealth level (level as text, e.g. "3").
     */
    @DrawableRes
    public static int getWealth(String level) {
        return R.drawable.base_level_wealth;
    }

    /**
     * Badge for a charm level (level as text, e.g. "3").
     */
    @DrawableRes
    public static int getCharm(String level) {
        return R.drawable.base_level_charm;
    }
}
