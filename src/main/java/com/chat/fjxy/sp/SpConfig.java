/*
 * Holds the string names under which the app's settings are saved: two preference file names and
 * the keys used inside them. SpConfigUtils passes a file name to SPUtils.getInstance and a key to
 * each get or put, so both sides must use the same constant for a saved value to be found again.
 */
package com.chat.fjxy.sp;

public class SpConfig {
    /**
     * Store for account and session values; SpConfigUtils.clearLoginInfo wipes every key in this
     * file at once.
     */
    public static final String FILE_USER = "user";
    /**
     * Separate store for the first-run and recommendation flags, so clearing the user file leaves
     * them in place.
     */
    public static final String FILE_OPEN = "open";
    /**
     * Key strings are saved on the device exactly as written, mixed case included; changing one
     * makes values already saved under the old string unreachable.
     */
    public static final String Socket_PORT = "Socket_port";
    public static final String SOCKET_URL = "Socket_url";
    public static final String TOKEN = "token";
    public static final String HX_ACCOUNT = "hx_account";
    public static final String HX_PASS_WORD = "hx_pwd";
    public static final String PHONE = "phone";
    public static final String USERID = "userid";
    public static final String UNIQUEID = "uniqueid";
    public static final String NICKNAME = "nickname";
    public static final String AVATAR = "avatar";
    public static final String IS_VER = "is_ver";
    public static final String IS_ANCHOR = "is_anchor";
    public static final String ISAUTH = "isauth";
    public static final String ISVIP = "isVip";
    public static final String GODDESS = "goddess";
    public static final String LEVELWEALTH = "levelwealth";
    public static final String LEVELCHARM = "levelcharm";
    public static final String USER_DIAMOND = "User_Diamond";
    public static final String USER_INTE = "UserInte";
    public static final String ROOMID = "room_id";
    public static final String COMMIT = "commit";
    public static final String HEADER_PROP = "headerProp";
    public static final String PROP_IMAGE = "prop_image";
    public static final String IS_FIRST = "isfirst";
    public static final String IS_FIRST_OPEN = "isfirstopen";

    public static final String IS_RECOMMEND = "isrecommend";
    public static final String RTM_TOKEN = "rtm_token";
    public static final String IS_OPEN_PUSH = "is_open_push";
    public static final String FRAUD_TIPS = "fraud_tips";
    public static final String VIDEO_TIPS = "video_tips";
    public static final String GENDER = "gender";
    public static final String USER_SIGN = "user_sign";
    public static final String ROOM_HISTORY_MSG = "room_history_msg";
    public static final String BOX_NUM = "box_num";
    public static final String DATE = "date";
    public static final String DYNAMIC_TIPS = "dynamic_tips";
    /**
     * Read and written as an int, while DAY_OF_YEAR_PER below is a long; each key must keep one
     * value type, since Android's SharedPreferences throws ClassCastException when a key is read
     * as a different type than it was stored.
     */
    public static final String DAY_OF_YEAR = "day_of_year";
    public static final String DAY_OF_YEAR_PER = "day_of_year_per";
    public static final String FREE_VIDEO = "free_video";
    public static final String IMPROVE = "improve";
    public static final String ANIMATION = "animation";
    public static final String NEW_MESSAGE_SOUND = "new_message_sound";
    public static final String YOUTH_MODEL_PWD = "youth_model_pwd";
}
