/*
 * Holds the string action names for call-control command messages, split by prefix into
 * user_action and invite_action values, with a fee-error variant for each side.
 */
package com.chat.fjxy.easeutil;

public class CmdMessageBean {
    /**
     * user_action_invite 动作：呼叫
     * user_action_cancel 动作：主叫挂断（取消）
     * invite_action_accept 动作：被叫接听电话
     * invite_action_refuse 动作：被叫拒绝接听电话
     */
    public static final String USER_ACTION_INVITE = "user_action_invite";
    public static final String USER_ACTION_CANCEL = "user_action_cancel";

    public static final String INVITE_ACTION_ACCEPT = "invite_action_accept";
    public static final String INVITE_ACTION_REFUSE = "invite_action_refuse";
    public static final String INVITE_ACTION_HANGUP = "invite_action_hangup";

    //用户余额不足
    public static final String USER_ACTION_FEE_ERROR = "user_action_fee_error";
    public static final String INVITE_ACTION_FEE_ERROR = "invite_action_fee_error";
}
