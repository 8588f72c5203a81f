package com.chat.fjxy.other;

/**
 * Values shared across screens for the running session, filled from server answers and the
 * device.
 */
public final class BaseConfig {

    /** Prefix for relative image paths; the login and user-info answers set it (baseImageUrl). */
    public static String Base_Url = "";

    /** Device ids sent with log-in and device registration. */
    public static String ANDROID_ID = "";
    public static String OAID = "";

    /** Whether friend matching is switched on for this user (1 = on). */
    public static int MATCH_FRIEND = 0;
    /** New matches waiting, and the ids of the matched users (comma separated). */
    public static int MATCH_FRIEND_COUNT = 0;
    public static String MATCH_FRIEND_USER_ID = "";

    /** Whether the greeting picker is offered in chats. */
    public static boolean SAY_HELLO_DISPLAY = false;

    private BaseConfig() {}
}
