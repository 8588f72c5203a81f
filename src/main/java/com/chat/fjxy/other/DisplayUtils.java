package com.chat.fjxy.other;

import android.content.res.Resources;

/**
 * Unit conversions with the system display metrics.
 */
public final class DisplayUtils {

    private DisplayUtils() {}

    /**
     * dp to whole pixels, rounded; e.g. 1 dp gives 3 px at density 3.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
