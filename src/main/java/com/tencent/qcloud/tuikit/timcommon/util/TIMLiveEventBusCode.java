/*
 * Public static final String constants with no behaviour. Each value is its constant's name in
 * lower case, except for a few values whose SUCCESS suffix stays upper case. As compile-time
 * constants, the values are copied into every class that reads them, so changing one means
 * rebuilding those classes. Two constants must not share a value, or they could not be told apart.
 */
package com.tencent.qcloud.tuikit.timcommon.util;

public class TIMLiveEventBusCode {
    /**
     * The first six keys share the tim_call_ prefix and differ only in their middle words, so
     * matching on the prefix alone would merge them.
     */
    public static final String TIM_CALL_LAUNCH_MSG_VERIFY = "tim_call_launch_msg_verify";
    public static final String TIM_CALL_SEND_MSG_VERIFY = "tim_call_send_msg_verify";
    public static final String TIM_CALL_ACCEPT_MSG_VERIFY = "tim_call_accept_msg_verify";
    public static final String TIM_CALL_HANGUP_MSG_VERIFY = "tim_call_hangup_msg_verify";
    public static final String TIM_CALL_DEDUCTION_MSG_VERIFY = "tim_call_deduction_msg_verify";
    public static final String TIM_CALL_CALLER_HANGUP_MSG_VERIFY = "tim_call_caller_hangup_msg_verify";
    public static final String TIM_CUSTOM_HELLO_MSG_VERIFY = "tim_custom_hello_msg_verify";
    public static final String TIM_CUSTOM_GIFT_MSG_VERIFY = "tim_custom_gift_msg_verify";
    /**
     * The only difference between this value and TIM_CALL_FLOAT_MSG_VERIFY below is the extra
     * accept segment.
     */
    public static final String TIM_CALL_ACCEPT_FLOAT_MSG_VERIFY = "tim_call_accept_float_msg_verify";
    public static final String TIM_CALL_FLOAT_MSG_VERIFY = "tim_call_float_msg_verify";
    public static final String TIM_SAY_HELLO_MSG_VERIFY = "tim_say_hello_msg_verify";
    public static final String TIM_TEXT_MSG_VERIFY = "tim_text_msg_verify";
    public static final String TIM_VIDEO_IMAGE_MSG_VERIFY = "tim_video_image_msg_verify";
    public static final String TIM_SEND_MSG_ERROR_MSG_VERIFY = "tim_send_msg_error_msg_verify";
    public static final String TIM_GO_AUTH_CENTER_MSG = "tim_go_auth_center_msg";
    public static final String TIM_CALL_MAN_GIFT_MSG_VERIFY = "tim_call_man_gift_msg_verify";
    public static final String TIM_GO_RECHARGE_MSG_VERIFY = "tim_go_recharge_msg_verify";
    public static final String TIM_NEW_CALL_MAN_MSG_VERIFY = "tim_new_call_man_msg_verify";
    /**
     * Differs from TIM_CUSTOM_GIFT_MSG_VERIFY only in its last segment, so the two are separate
     * keys.
     */
    public static final String TIM_CUSTOM_GIFT_MSG_SUCCESS = "tim_custom_gift_msg_success";
    public static final String TIM_VIDEO_IMAGE_MSG_SUCCESS = "tim_video_image_msg_success";

    //用户点击icon
    public static final String TIM_USER_ICON_CLICK_MSG_VERIFY = "tim_user_icon_click_msg_verify";

    /**
     * The value ends in upper-case SUCCESS; string comparison is case-sensitive, so a lower-case
     * spelling would not match it.
     */
    public static final String TIM_TEXT_MSG_VERIFY_SUCCESS = "tim_text_msg_verify_SUCCESS";

    //新的自定义充值成功消息
    public static final String TIM_RECV_NEW_CUSTOM_RECHARGE_SUCCESS = "tim_recv_new_custom_recharge_SUCCESS";

    //新消息来了
    public static final String TIM_RECV_NEW_MESSAGE_SUCCESS = "tim_recv_new_message_SUCCESS";


    //刷新会话列表
    public static final String REFRESH_CONVERSATION_LIST = "refresh_conversation_list";
    /**
     * Lower-case suffix here, unlike the two values above; each spelling must be matched exactly
     * as written.
     */
    public static final String TIM_CUSTOM_SVGA_MSG_SUCCESS = "tim_custom_svga_msg_success";

    public static final String TIM_BOTTOM_CUSTOM_CALL_MSG = "tim_bottom_custom_call_msg";
    public static final String TIM_CALL_STATUS_RECHARGE_MSG = "tim_call_status_recharge_msg";
    //状态恢复
    public static final String TIM_RECALL_STATUS_MSG = "tim_recall_status_msg";
    public static final String TIM_NO_MONEY_USER_MSG = "tim_no_money_user_msg";
    //授权中心
    public static final String TIM_AUTH_CENTER_MSG = "tim_auth_center_msg";
    public static final String TIM_INVITE_USER_UP_PHOTO_MSG = "tim_invite_user_up_photo_msg";
    public static final String TIM_GO_INSERT_DYNAMIC_MSG_VERIFY = "tim_go_insert_dynamic_msg_verify";
    public static final String TIM_PUSH_MATCH_FRIEND_VIDEO_MSG = "tim_push_match_friend_video_msg";
    public static final String TIM_GO_USER_CENTER_MSG_VERIFY = "tim_go_user_center_msg_verify";
    public static final String TIM_DISCONNECT_RETRY_MSG = "tim_disconnect_retry_msg";
    public static final String TIM_INSERT_HEAD_USER_INFO_MSG = "tim_insert_head_user_info_msg";

    public static final String TIM_REFRESH_USER_INFO_MSG = "tim_refresh_user_info_msg";
    //回调获取消息ID
    public static final String TIM_QUERY_MESSAGE_ID_MSG = "tim_query_message_id_msg";
    //转发
    public static final String TIM_FORWARD_MSG_SUCCESS = "tim_forward_msg_success";
    /**
     * Shares the tim_forward_msg prefix with TIM_FORWARD_MSG_SUCCESS above, so the two can only be
     * told apart as whole strings.
     */
    public static final String TIM_FORWARD_MSG = "tim_forward_msg";
    //设置通话ID
    public static final String TIM_SET_CALL_ID_MSG = "tim_set_call_id_msg";
}
