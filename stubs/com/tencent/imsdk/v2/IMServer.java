// Stand-in for the IM server behind com.tencent.imsdk.v2: every account's profile, one-to-one messages and conversations, kept in memory in this process.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Each account has a box per peer with its own copies of the messages, oldest first. A message
 * sent to another account is filed in both boxes and pushed to the client when the receiver is
 * the account logged in here; so a test (or a second account) can talk to the logged-in user with
 * {@code IMServer.get().send(from, to, V2TIMManager.getMessageManager().createTextMessage(...))}.
 */
public final class IMServer {
    private static final IMServer INSTANCE = new IMServer();

    private final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    private final Map<String, Map<String, List<V2TIMMessage>>> boxes = new HashMap<>();
    private final Map<String, String> userSigs = new HashMap<>();

    private IMServer() {
    }

    public static IMServer get() {
        return INSTANCE;
    }

    /**
     * Takes a message from one account to another and returns it stamped (id, time, sender's
     * profile). With store false the message is only pushed (a signal, or an online message such
     * as the server's pushes), not filed.
     */
    public V2TIMMessage send(String from, String to, V2TIMMessage message, boolean store) {
        V2TIMMessage receiverCopy;
        synchronized (this) {
            message.stamp(UUID.randomUUID().toString(), System.currentTimeMillis() / 1000, from, profiles.get(from));
            message.fileAsSent(to);
            receiverCopy = from.equals(to) ? message : message.copyFor(from, false);
            if (store) {
                box(from, to).add(message);
                if (receiverCopy != message) {
                    box(to, from).add(receiverCopy);
                }
            }
        }
        V2TIMManager.getInstance().onServerPush(from, to, receiverCopy, store);
        return message;
    }

    public V2TIMMessage send(String from, String to, V2TIMMessage message) {
        return send(from, to, message, true);
    }

    /**
     * The log-in signature of an account, which the app's server issues from the key it shares with the IM
     * service: one per account, and no other logs that account in.
     */
    public synchronized String userSig(String userID) {
        return userSigs.computeIfAbsent(userID, id -> UUID.randomUUID().toString());
    }

    synchronized boolean acceptsSig(String userID, String userSig) {
        return userSig.equals(userSigs.get(userID));
    }

    public synchronized void setProfile(String userID, V2TIMUserFullInfo info) {
        V2TIMUserFullInfo profile = new V2TIMUserFullInfo();
        profile.setUserID(userID);
        profile.setNickname(info.getNickName());
        profile.setFaceUrl(info.getFaceUrl());
        profile.setGender(info.getGender());
        profiles.put(userID, profile);
    }

    public synchronized V2TIMUserFullInfo getProfile(String userID) {
        return profiles.get(userID);
    }

    synchronized List<V2TIMMessage> history(String owner, String peer) {
        return new ArrayList<>(box(owner, peer));
    }

    synchronized void markRead(String owner, String peer) {
        for (V2TIMMessage message : box(owner, peer)) {
            message.setRead(true);
        }
    }

    synchronized void deleteConversation(String owner, String peer) {
        Map<String, List<V2TIMMessage>> peers = boxes.get(owner);
        if (peers != null) {
            peers.remove(peer);
        }
    }

    /**
     * Changes the cloud data of every copy of the message. Returns false when no copy is filed.
     */
    synchronized boolean modify(V2TIMMessage changed) {
        boolean found = false;
        for (Map<String, List<V2TIMMessage>> peers : boxes.values()) {
            for (List<V2TIMMessage> messages : peers.values()) {
                for (V2TIMMessage message : messages) {
                    if (message.getMsgID() != null && message.getMsgID().equals(changed.getMsgID())) {
                        message.setCloudCustomData(changed.getCloudCustomData());
                        found = true;
                    }
                }
            }
        }
        return found;
    }

    /**
     * The account's conversations, the one with the latest message first.
     */
    synchronized List<V2TIMConversation> conversations(String owner) {
        List<V2TIMConversation> list = new ArrayList<>();
        Map<String, List<V2TIMMessage>> peers = boxes.get(owner);
        if (peers == null) {
            return list;
        }
        for (Map.Entry<String, List<V2TIMMessage>> entry : peers.entrySet()) {
            List<V2TIMMessage> messages = entry.getValue();
            if (messages.isEmpty()) {
                continue;
            }
            int unread = 0;
            for (V2TIMMessage message : messages) {
                if (!message.isRead()) {
                    unread++;
                }
            }
            V2TIMUserFullInfo profile = profiles.get(entry.getKey());
            String name = profile != null && profile.getNickName() != null ? profile.getNickName() : entry.getKey();
            list.add(new V2TIMConversation(entry.getKey(), name, profile != null ? profile.getFaceUrl() : null,
                    unread, messages.get(messages.size() - 1)));
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getLastMessage().getTimestamp(), a.getLastMessage().getTimestamp()));
        return list;
    }

    synchronized long unreadCount(String owner) {
        long count = 0;
        for (V2TIMConversation conversation : conversations(owner)) {
            count += conversation.getUnreadCount();
        }
        return count;
    }

    private List<V2TIMMessage> box(String owner, String peer) {
        Map<String, List<V2TIMMessage>> peers = boxes.get(owner);
        if (peers == null) {
            peers = new LinkedHashMap<>();
            boxes.put(owner, peers);
        }
        List<V2TIMMessage> messages = peers.get(peer);
        if (messages == null) {
            messages = new ArrayList<>();
            peers.put(peer, messages);
        }
        return messages;
    }
}
