/*
 * Wraps each saved setting in static getter and setter methods over the blankj SPUtils key-value
 * store, with one key from SpConfig per setting. Most settings live in the user file; the
 * first-run and recommendation flags live in the open file. Each call looks up the store by file
 * name and reads or writes a single key immediately, and the class holds no fields, so a value
 * passed to a setter is what the matching getter returns next. The default given in each getter
 * decides what callers see before anything is saved, and clearLoginInfo returns every user-file
 * setting to those defaults.
 */
package com.chat.fjxy.sp;

import com.blankj.utilcode.util.SPUtils;

public class SpConfigUtils {

    /**
     * Stores an int, so NEW_MESSAGE_SOUND must only be read through getInt as getMsgSound does; it
     * reads 0 until first set.
     */
    public static void setMsgSound(int value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.NEW_MESSAGE_SOUND, value);
    }
    public static int getMsgSound() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getInt(SpConfig.NEW_MESSAGE_SOUND, 0);
    }

    public static void setYouthPwd(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.YOUTH_MODEL_PWD, value);
    }
    /**
     * Uses the single-argument getString, so an unset value comes from the library's own default
     * rather than an explicit one as in most string getters here.
     */
    public static String getYouthPwd() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.YOUTH_MODEL_PWD);
    }

    /**
     * Writes a long under DAY_OF_YEAR_PER; the key must be read back with getLong, and reads 0
     * when never set.
     */
    public static void setPermissionVis(long value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.DAY_OF_YEAR_PER, value);
    }
    public static long getPermissionVis() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getLong(SpConfig.DAY_OF_YEAR_PER, 0);
    }

    /**
     * Writes the int under DAY_OF_YEAR, not under BOX_NUM; setBoxNum below uses the separate
     * BOX_NUM key.
     */
    public static void setVisiBox(int value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.DAY_OF_YEAR, value);
    }
    public static int getVisiBox() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getInt(SpConfig.DAY_OF_YEAR, 0);
    }

    /**
     * The empty-string default lets callers tell a never-saved FREE_VIDEO value from any non-empty
     * saved one; getImproVis, getDate and getDynamic follow the same rule.
     */
    public static String getFreeVideoVis() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.FREE_VIDEO, "");
    }
    public static void setFreeVideoVis(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.FREE_VIDEO, value);
    }

    public static String getImproVis() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.IMPROVE, "");
    }
    public static void setImproVis(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.IMPROVE, value);
    }

    public static void setDate(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.DATE, value);
    }
    public static void setDynamic(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.DYNAMIC_TIPS, value);
    }
    public static String getDate() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.DATE, "");
    }
    public static String getDynamic() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.DYNAMIC_TIPS, "");
    }

    public static void setBoxNum(int value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.BOX_NUM, value);
    }
    public static int getBoxNum() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getInt(SpConfig.BOX_NUM, 0);
    }

    /**
     * getUserSign and getVideoTips use the single-argument getString, unlike getRoomHistoryMsg,
     * which passes "" explicitly.
     */
    public static String getUserSign() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.USER_SIGN);
    }
    public static String getVideoTips() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.VIDEO_TIPS);
    }
    /**
     * Boolean flag that reads false until setFraud stores a value; the setter's name differs from
     * this getter's.
     */
    public static boolean getFraudTips() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getBoolean(SpConfig.FRAUD_TIPS, false);
    }

    public static void setSocketUrl(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.SOCKET_URL, value);
    }
    public static void setUserSign(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.USER_SIGN, value);
    }
    public static void setVideoTips(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.VIDEO_TIPS, value);
    }
    public static void setFraud(boolean value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.FRAUD_TIPS, value);
    }
    public static void setRoomHistory(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.ROOM_HISTORY_MSG, value);
    }
    public static String getRoomHistoryMsg() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.ROOM_HISTORY_MSG, "");
    }
    /**
     * Returns "0", not an empty string, when no URL was saved, so callers must test for "0" to
     * detect that case; getSocketPort uses the same default.
     */
    public static String getSocketUrl() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.SOCKET_URL, "0");
    }
    /**
     * The port is stored as a String, so it must be read with getString as getSocketPort does, not
     * with getInt.
     */
    public static void setSocketPort(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.Socket_PORT, value);
    }
    public static String getSocketPort() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.Socket_PORT, "0");
    }

    /**
     * Uses the open file, so this value survives clearLoginInfo; an unset value reads as "", which
     * separates it from any saved value.
     */
    public static String getIsFirst() {
        return SPUtils.getInstance(SpConfig.FILE_OPEN).getString(SpConfig.IS_FIRST, "");
    }

    public static void setIsFirst(String value) {
        SPUtils.getInstance(SpConfig.FILE_OPEN).put(SpConfig.IS_FIRST, value);
    }

    public static String getIsFirstOpen() {
        return SPUtils.getInstance(SpConfig.FILE_OPEN).getString(SpConfig.IS_FIRST_OPEN, "");
    }

    public static void setIsFirstOpen(String value) {
        SPUtils.getInstance(SpConfig.FILE_OPEN).put(SpConfig.IS_FIRST_OPEN, value);
    }

    public static String getIsRecommend() {
        return SPUtils.getInstance(SpConfig.FILE_OPEN).getString(SpConfig.IS_RECOMMEND, "");
    }

    public static void setIsRecommend(String value) {
        SPUtils.getInstance(SpConfig.FILE_OPEN).put(SpConfig.IS_RECOMMEND, value);
    }

    public static String getToken() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.TOKEN, "");
    }

    public static void setToken(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.TOKEN, value);
    }

    /**
     * An unset value reads as "1", unlike the other string getters here, which default to "" or
     * "0".
     */
    public static String getIsOpenPush() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.IS_OPEN_PUSH, "1");
    }

    public static void setIsOpenPush(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.IS_OPEN_PUSH, value);
    }

    public static void setRtmToken(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.RTM_TOKEN, value);
    }

    public static String getRtmToken() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.RTM_TOKEN, "");
    }

    public static String getPhone() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.PHONE, "");
    }
    /**
     * Gender is stored as an int and reads 0 when unset.
     */
    public static void setGender(int value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.GENDER, value);
    }

    public static int getGender() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getInt(SpConfig.GENDER, 0);
    }

    public static void setPhone(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.PHONE, value);
    }

    public static void setHxId(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.HX_ACCOUNT, value);
    }

    public static void setHxPwd(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.HX_PASS_WORD, value);
    }
    /**
     * getHxAccount and getHxPassword use the single-argument getString, so unset values come from
     * the library default.
     */
    public static String getHxAccount() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.HX_ACCOUNT);
    }

    public static String getHxPassword() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.HX_PASS_WORD);
    }

    /**
     * Returns 0 when no id was saved, so a saved id of 0 cannot be told apart from the unset case.
     */
    public static int getUserId() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getInt(SpConfig.USERID, 0);
    }

    public static void setUserId(int value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.USERID, value);
    }

    public static int getUniqueId() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getInt(SpConfig.UNIQUEID, 0);
    }
    public static void setUniqueId(int value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.UNIQUEID, value);
    }

    public static String getNickName() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.NICKNAME, "");
    }

    public static void setNickName(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.NICKNAME, value);
    }

    public static String getAvatar() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.AVATAR, "");
    }

    public static void setAvatar(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.AVATAR, value);
    }

    public static void setIsVer(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.IS_VER, value);
    }

    /**
     * Single-argument getString, as with getIsAnchor below.
     */
    public static String getIsVer() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.IS_VER);
    }

    public static void setIsAnchor(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.IS_ANCHOR, value);
    }

    public static String getIsAnchor() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.IS_ANCHOR);
    }

    /**
     * Boxes the primitive boolean read with default false, so the result is never null.
     */
    public static Boolean getIsAuth() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getBoolean(SpConfig.ISAUTH, false);
    }

    /**
     * Converts the same ISAUTH flag to text: after setIsAuth(true) it returns "1"; if the flag was
     * never set or was set to false it returns "0".
     */
    public static String getIsAuthType() {
        if (SPUtils.getInstance(SpConfig.FILE_USER).getBoolean(SpConfig.ISAUTH, false)) {
            return "1";
        }else{
            return "0";
        }
    }

    /**
     * value must not be null, because booleanValue unboxes it before the put and a null throws
     * NullPointerException.
     */
    public static void setIsAuth(Boolean value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.ISAUTH, value.booleanValue());
    }

    public static String getGoddess() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.GODDESS, "0");
    }

    public static void setGoddess(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.GODDESS, value);
    }

    /**
     * Stored as an int but returned as a String: with nothing saved the default 1 gives "1", and
     * after setLevelWealth(12) it gives "12"; getLevelCharm works the same way.
     */
    public static String getLevelWealth() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getInt(SpConfig.LEVELWEALTH, 1)+"";
    }

    public static void setLevelWealth(int value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.LEVELWEALTH, value);
    }

    public static String getLevelCharm() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getInt(SpConfig.LEVELCHARM, 1)+"";
    }

    public static void setLevelCharm(int value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.LEVELCHARM, value);

    }

    /**
     * Stored as an int, not a boolean, and reads 0 when unset.
     */
    public static int getIsVIP() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getInt(SpConfig.ISVIP, 0);

    }

    public static void setIsVIP(int value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.ISVIP, value);

    }

    /**
     * Kept as a String with default "0", so an unset value reads as the text "0"; this key must
     * not be written with an int put, and the same holds for getUserInte.
     */
    public static String getUserDiamond() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.USER_DIAMOND, "0");

    }

    public static void setUserDiamond(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.USER_DIAMOND, value);
    }

    public static String getUserInte() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.USER_INTE, "0");

    }

    public static void setUserInte(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.USER_INTE, value);

    }

    public static String getRoomID() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.ROOMID, "");
    }

    public static void setRoomID(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.ROOMID, value);
    }

    /**
     * Boolean flag stored under COMMIT; getCommitBox reads false until it is set.
     */
    public static void setCommitBox(boolean value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.COMMIT, value);
    }

    public static boolean getCommitBox() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getBoolean(SpConfig.COMMIT, false);
    }

    public static String getHeaderProp() {
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.HEADER_PROP,"");
    }

    public static void setHeaderProp(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.HEADER_PROP,value);
    }

    public static String getCarProp() {
        // Falls back to a fixed built-in string when nothing is saved, so the result is empty only
        // if an empty string was stored.
        return SPUtils.getInstance(SpConfig.FILE_USER).getString(SpConfig.PROP_IMAGE,"https://cdn.example/uploads/20201222/z_benchidag.svga");
    }

    public static void setCarProp(String value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.PROP_IMAGE,value);
    }

    /**
     * Removes every key in the user file, including token, ids, socket settings, sound, animation
     * and the youth password; keys in the open file stay. Afterwards each getter returns its
     * default, for example getIsOpenPush gives "1" and getAnimation gives true.
     */
    public static void clearLoginInfo() {
        SPUtils.getInstance(SpConfig.FILE_USER).clear();
    }

    public static void setAnimation(boolean value) {
        SPUtils.getInstance(SpConfig.FILE_USER).put(SpConfig.ANIMATION, value);
    }
    public static boolean getAnimation() {
        // The only boolean getter here that defaults to true, so animation reads as on until false
        // is stored.
        return SPUtils.getInstance(SpConfig.FILE_USER).getBoolean(SpConfig.ANIMATION, true);
    }
}
