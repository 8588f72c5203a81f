// Stand-in for the IM SDK's V2TIMSignalingInfo (com.tencent.imsdk.v2): the call invitation carried by a signaling message.
package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Unlike the SDK's class, this stub has no group id, no timeout and no invite-timeout action type.
 */
public class V2TIMSignalingInfo {
    public static final int SIGNALING_ACTION_TYPE_INVITE = 1;
    public static final int SIGNALING_ACTION_TYPE_CANCEL_INVITE = 2;
    public static final int SIGNALING_ACTION_TYPE_ACCEPT_INVITE = 3;
    public static final int SIGNALING_ACTION_TYPE_REJECT_INVITE = 4;

    private final String inviteID;
    private final String inviter;
    private final List<String> inviteeList;
    private final int actionType;
    private final String data;

    V2TIMSignalingInfo(String inviteID, String inviter, List<String> inviteeList, int actionType, String data) {
        this.inviteID = inviteID;
        this.inviter = inviter;
        this.inviteeList = inviteeList;
        this.actionType = actionType;
        this.data = data;
    }

    public String getInviteID() {
        return inviteID;
    }

    public String getInviter() {
        return inviter;
    }

    public List<String> getInviteeList() {
        return inviteeList;
    }

    public int getActionType() {
        return actionType;
    }

    public String getData() {
        return data;
    }
}
