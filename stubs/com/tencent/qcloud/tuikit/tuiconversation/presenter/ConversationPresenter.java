// Stand-in for TUIConversation's ConversationPresenter (com.tencent.qcloud.tuikit.tuiconversation.presenter): loads the logged-in account's conversations into the list and keeps them current.
package com.tencent.qcloud.tuikit.tuiconversation.presenter;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.widget.ConversationListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ConversationPresenter {
    private ConversationListAdapter adapter;
    private int showType;
    private int conversationGroupType;

    private final V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            // In this stub the adapter is given only the conversations this callback passes,
            // replacing the rows it held; TUIKit's presenter instead updates the matching rows in
            // the list it has already loaded.
            show(conversationList);
        }
    };

    /**
     * Keeps the list current as conversations change on the server.
     */
    public void setConversationListener() {
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getShowType() {
        return showType;
    }

    /**
     * The conversation group shown; this server has no groups of conversations, so all are shown.
     */
    public void setConversationGroupType(int conversationGroupType) {
        this.conversationGroupType = conversationGroupType;
    }

    public int getConversationGroupType() {
        return conversationGroupType;
    }

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Loads the conversations again (the server gives them all at once).
     */
    public void loadMoreConversation() {
        V2TIMManager.getConversationManager().getConversationList(new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> conversations) {
                show(conversations);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * Reloads the unread marks, which come with the conversations.
     */
    public void loadMarkedConversation() {
        loadMoreConversation();
    }

    public void markConversationRead(ConversationInfo info) {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(info.getId(), null);
    }

    public void deleteConversation(ConversationInfo info) {
        V2TIMManager.getConversationManager().deleteConversation(info.getConversationId(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    public void destroy() {
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
        adapter = null;
    }

    private void show(List<V2TIMConversation> conversations) {
        if (adapter == null) {
            return;
        }
        List<ConversationInfo> infos = new ArrayList<>();
        for (V2TIMConversation conversation : conversations) {
            infos.add(ConversationInfo.from(conversation));
        }
        adapter.setDataSource(infos);
    }
}
