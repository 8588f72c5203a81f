// Stand-in for the IM SDK's V2TIMSignalingManager (com.tencent.imsdk.v2): call invitations sent as custom messages through the in-memory IMServer.
package com.tencent.imsdk.v2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A signaling message is a custom message whose data is a JSON object with inviteID, inviter,
 * inviteeList, actionType and data. The invitation is filed in the chat (it is the call record);
 * accept, reject and cancel are only pushed to the other party.
 */
public class V2TIMSignalingManager {
    private final Map<String, V2TIMSignalingInfo> invitations = new HashMap<>();

    V2TIMSignalingManager() {
    }

    public void addSignalingListener(V2TIMSignalingListener listener) {
        if (!V2TIMManager.getInstance().signalingListeners.contains(listener)) {
            V2TIMManager.getInstance().signalingListeners.add(listener);
        }
    }

    public void removeSignalingListener(V2TIMSignalingListener listener) {
        V2TIMManager.getInstance().signalingListeners.remove(listener);
    }

    /**
     * The invitation a message carries, or null when it is not a signaling message.
     */
    public V2TIMSignalingInfo getSignalingInfo(V2TIMMessage message) {
        if (message == null || message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM
                || message.getCustomElem() == null || message.getCustomElem().getData() == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8));
            if (!json.has("inviteID") || !json.has("actionType")) {
                return null;
            }
            List<String> invitees = new ArrayList<>();
            JSONArray array = json.optJSONArray("inviteeList");
            for (int i = 0; array != null && i < array.length(); i++) {
                invitees.add(array.getString(i));
            }
            return new V2TIMSignalingInfo(json.getString("inviteID"), json.optString("inviter"), invitees,
                    json.getInt("actionType"), json.optString("data"));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Invites one user from the logged-in account and returns the invite id, or null when not
     * logged in.
     */
    public String invite(String invitee, String data, V2TIMCallback callback) {
        // This stub's invite takes no timeout, online-only flag or offline push info, so an
        // invitation never expires. The SDK's invite takes a timeout in seconds and, when it is
        // above zero, reports expiry through the listener's timeout callback.
        V2TIMManager manager = V2TIMManager.getInstance();
        String user = manager.getLoginUser();
        if (user == null) {
            manager.post(() -> callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in"));
            return null;
        }
        V2TIMSignalingInfo info = new V2TIMSignalingInfo(UUID.randomUUID().toString(), user,
                Collections.singletonList(invitee), V2TIMSignalingInfo.SIGNALING_ACTION_TYPE_INVITE, data);
        synchronized (invitations) {
            invitations.put(info.getInviteID(), info);
        }
        IMServer.get().send(user, invitee, toMessage(info), true);
        manager.post(callback::onSuccess);
        return info.getInviteID();
    }

    public void accept(String inviteID, String data, V2TIMCallback callback) {
        answer(inviteID, V2TIMSignalingInfo.SIGNALING_ACTION_TYPE_ACCEPT_INVITE, data, callback);
    }

    public void reject(String inviteID, String data, V2TIMCallback callback) {
        answer(inviteID, V2TIMSignalingInfo.SIGNALING_ACTION_TYPE_REJECT_INVITE, data, callback);
    }

    /**
     * Ends the invitation for the other party: the inviter cancels towards the invitees, an
     * invitee towards the inviter.
     */
    public void cancel(String inviteID, String data, V2TIMCallback callback) {
        answer(inviteID, V2TIMSignalingInfo.SIGNALING_ACTION_TYPE_CANCEL_INVITE, data, callback);
    }

    private void answer(String inviteID, int actionType, String data, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String user = manager.getLoginUser();
        V2TIMSignalingInfo invitation;
        synchronized (invitations) {
            invitation = invitations.get(inviteID);
        }
        if (user == null || invitation == null) {
            if (callback != null) {
                manager.post(() -> callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "unknown invitation"));
            }
            return;
        }
        V2TIMSignalingInfo info = new V2TIMSignalingInfo(inviteID, invitation.getInviter(),
                invitation.getInviteeList(), actionType, data);
        List<String> receivers = user.equals(invitation.getInviter())
                ? invitation.getInviteeList() : Collections.singletonList(invitation.getInviter());
        for (String receiver : receivers) {
            IMServer.get().send(user, receiver, toMessage(info), false);
        }
        if (callback != null) {
            manager.post(callback::onSuccess);
        }
    }

    /**
     * Hands a signaling message that arrived for the logged-in account to the listeners.
     */
    void dispatch(String sender, V2TIMSignalingInfo info) {
        if (info.getActionType() == V2TIMSignalingInfo.SIGNALING_ACTION_TYPE_INVITE) {
            synchronized (invitations) {
                invitations.put(info.getInviteID(), info);
            }
        }
        for (V2TIMSignalingListener listener : V2TIMManager.getInstance().signalingListeners) {
            switch (info.getActionType()) {
                case V2TIMSignalingInfo.SIGNALING_ACTION_TYPE_INVITE:
                    listener.onReceiveNewInvitation(info.getInviteID(), info.getInviter(), null, info.getInviteeList(), info.getData());
                    break;
                case V2TIMSignalingInfo.SIGNALING_ACTION_TYPE_ACCEPT_INVITE:
                    listener.onInviteeAccepted(info.getInviteID(), sender, info.getData());
                    break;
                case V2TIMSignalingInfo.SIGNALING_ACTION_TYPE_REJECT_INVITE:
                    listener.onInviteeRejected(info.getInviteID(), sender, info.getData());
                    break;
                case V2TIMSignalingInfo.SIGNALING_ACTION_TYPE_CANCEL_INVITE:
                    listener.onInvitationCancelled(info.getInviteID(), sender, info.getData());
                    break;
                default:
                    break;
            }
        }
    }

    private static V2TIMMessage toMessage(V2TIMSignalingInfo info) {
        try {
            JSONObject json = new JSONObject();
            json.put("inviteID", info.getInviteID());
            json.put("inviter", info.getInviter());
            json.put("inviteeList", new JSONArray(info.getInviteeList()));
            json.put("actionType", info.getActionType());
            json.put("data", info.getData());
            return V2TIMMessage.custom(json.toString().getBytes(StandardCharsets.UTF_8), null, null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
