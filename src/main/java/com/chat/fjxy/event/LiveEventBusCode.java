/*
 * String keys, one per kind of notification: call invitation outcomes, own call status and RTM
 * reconnection, message send results, payment and refresh triggers, home list refresh and
 * load-more, cache clearing windows and chat menu changes. Senders and receivers match on the
 * string value alone, and every value in this class is distinct.
 */
package com.chat.fjxy.event;

public class LiveEventBusCode {
    public static final String CALL_HANGUP_INVITE       = "rtm_hangup";
    /**
     * Its value differs from that of CALL_REFUSE_INVITE, so cancel and refuse are separate keys
     * even though both values begin with refuse.
     */
    public static final String CALL_CANCEL_INVITE       = "refuse_cancel";
    public static final String CALL_BUSY_INVITE         = "rtm_busy";
    public static final String CALL_REFUSE_INVITE       = "refuse_invite";
    public static final String CALL_TIMEOUT_INVITE      = "rtm_timeout";
    public static final String CALL_FEE_ERROR_INVITE    = "fee_error";

    public static final String SELF_CALL_STATUS         = "self_call_status";
    /**
     * Paired with SELF_CALL_STATUS but on a separate key, so a listener on one never sees posts
     * made on the other.
     */
    public static final String SELF_CALL_STATUS_RESULT  = "self_call_status_result";
    public static final String RTM_RECONNECTING         = "rtm_reconnecting";

    public static final String RECHARGE_INSERT_MESSAGE  = "recharge_insert_message";

    public static final String SEND_MSG_SUCCESS         = "send_msg_success";
    public static final String SEND_MSG_ERROR           = "send_msg_error";
    public static final String SEND_PEER_ERROR = "send_peer_error";
    public static final String SEND_MSG_SVGA           = "send_msg_svga";
    public static final String SEND_MSG_SVGA_SELF           = "send_msg_svga_self";
    public static final String RECEIVE_MSG_DIALOG           = "send_msg_dialog";//发送打招呼信息及用户

    public static final String WX_PAY_SUCCESS           = "wx_pay_success";
    public static final String REFRESH_MSG              = "refresh_msg";
    public static final String REFRESH_USER_INFO        = "refresh_user";
    public static final String MESSAGE_MATCH_FRIEND        = "message_match_friend";
    public static final String MESSAGE_MATCH_FRIEND_COUNT        = "message_match_friend_count";
    public static final String REFRESH_CONVERSATION_LIST        = "refresh_conversation_list";

    // 首页刷新
    public static final String HOME_USER_REFRESH        = "home_user_refresh";
    /**
     * Each home list has its own refresh and load-more pair (plain, TWO and VIDEO), six keys in
     * all.
     */
    public static final String HOME_USER_LOAD_MORE        = "home_user_load_more";


    public static final String HOME_USER_TWO_REFRESH        = "home_user_two_refresh";
    public static final String HOME_USER_TWO_LOAD_MORE        = "home_user_two_load_more";

    public static final String HOME_USER_VIDEO_REFRESH        = "home_user_video_refresh";
    public static final String HOME_USER_VIDEO_LOAD_MORE        = "home_user_video_load_more";

    //清除缓存
    public static final String CLEAR_THREE_DAYS        = "clear_three_days";
    /**
     * The clear keys differ only in the window their values name: three, seven or fifteen days, or
     * all.
     */
    public static final String CLEAR_SEVEN_DAYS        = "clear_seven_days";
    public static final String CLEAR_FIFTEEN_DAYS        = "clear_fifteen_days";
    public static final String CLEAR_ALL_DAYS        = "clear_all_days";

    public static final String CHECK_USER_BLACK_ACTION        = "check_user_black_action";

    //修改聊天菜单栏
    public static final String SET_VOICE_CHAT_UP_ACTION        = "set_voice_chat_up_action";//隐藏真心话
    public static final String SET_TEXT_CHAT_UP_ACTION        = "set_text_chat_up_action";//隐藏互动抽签
    public static final String SET_IMAGE_CHAT_UP_ACTION        = "set_image_chat_up_action";//关闭

    public static final String GET_USER_REMARK        = "get_user_remark";//拉取用户是否有备注

}
