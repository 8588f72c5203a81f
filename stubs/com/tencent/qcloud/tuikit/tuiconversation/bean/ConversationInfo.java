// Stand-in for TUIConversation's ConversationInfo (com.tencent.qcloud.tuikit.tuiconversation.bean): one row of the conversation list.
package com.tencent.qcloud.tuikit.tuiconversation.bean;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

import java.io.Serializable;

public class ConversationInfo implements Serializable {
    private String id;
    private String conversationId;
    private String title;
    private String iconPath;
    private int unRead;
    private TUIMessageBean lastMessage;
    private long lastMessageTime;
    private boolean markFold;

    public static ConversationInfo from(V2TIMConversation conversation) {
        ConversationInfo info = new ConversationInfo();
        info.id = conversation.getUserID();
        info.conversationId = conversation.getConversationID();
        info.title = conversation.getShowName();
        info.iconPath = conversation.getFaceUrl();
        info.unRead = conversation.getUnreadCount();
        info.lastMessage = ChatMessageBuilder.buildMessage(conversation.getLastMessage());
        info.lastMessageTime = conversation.getLastMessage() != null ? conversation.getLastMessage().getTimestamp() : 0;
        return info;
    }

    /**
     * The peer's user id.
     */
    public String getId() {
        return id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getTitle() {
        return title;
    }

    public String getIconPath() {
        return iconPath;
    }

    public int getUnRead() {
        return unRead;
    }

    public boolean isGroup() {
        // Always false in this stub, even for a group conversation; TUIConversation's
        // ConversationInfo reports whether the conversation is a group.
        return false;
    }

    public TUIMessageBean getLastMessage() {
        return lastMessage;
    }

    /**
     * Seconds since the epoch.
     */
    public long getLastMessageTime() {
        return lastMessageTime;
    }

    /**
     * True for the row that stands for folded conversations; this server folds none.
     */
    public boolean isMarkFold() {
        return markFold;
    }
}
