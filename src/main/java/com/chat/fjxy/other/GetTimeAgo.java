package com.chat.fjxy.other;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Relative time for posts and comments: 刚刚, N分钟前, N小时前, 昨天, N天前, then the date.
 */
public final class GetTimeAgo {

    private static final long SECOND_MILLIS = 1000;
    private static final long MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    private GetTimeAgo() {}

    /**
     * @param time epoch milliseconds (seconds from the server times 1000)
     */
    public static String getTimeAgo(long time) {
        long now = System.currentTimeMillis();
        if (time <= 0) {
            return "";
        }

        long diff = now - time;
        if (diff < MINUTE_MILLIS) {
            // Includes times slightly in the future (clock skew).
            return "刚刚";
        } else if (diff < HOUR_MILLIS) {
            return diff / MINUTE_MILLIS + "分钟前";
        } else if (diff < DAY_MILLIS) {
            return diff / HOUR_MILLIS + "小时前";
        } else if (diff < 2 * DAY_MILLIS) {
            return "昨天";
        } else if (diff < 30 * DAY_MILLIS) {
            return diff / DAY_MILLIS + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}
