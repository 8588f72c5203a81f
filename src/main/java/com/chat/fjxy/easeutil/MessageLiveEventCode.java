/*
 * Keys and codes for in-app message events: string event names such as the new-message key, and
 * integer codes that tell text, voice and image events apart.
 */
package com.chat.fjxy.easeutil;

public class MessageLiveEventCode {
    public final static String MESSAGE_NEW = "msg_new";

    public final static int TEXT_EVENT = 0;
    public final static int VOICE_EVENT = 1;
    public final static int IMAGE_EVENT = 2;

    public final static String RECORD_PERMISSION = "record_permission";

    //刷新对方的信息
    public final static String REFRESH_OTHER_INFO = "refresh_other_info";

    public final static String OPEN_RECHARGE_DIALOG = "open_recharge_dialog";

}
