// Stand-in for the IM SDK's V2TIMConversationListener (com.tencent.imsdk.v2): changes of the logged-in account's conversations.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMConversationListener {
    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }

    public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
    }
}
