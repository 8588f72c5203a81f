// Stand-in for TUIChat's C2CChatPresenter (com.tencent.qcloud.tuikit.tuichat.presenter): loads, sends and receives the messages of one one-to-one chat.
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageRecyclerView;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.ArrayList;
import java.util.List;

public class C2CChatPresenter {
    private static final String TAG = "C2CChatPresenter";

    private ChatInfo chatInfo;
    private MessageRecyclerView messageRecyclerView;

    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (chatInfo == null || messageRecyclerView == null || !chatInfo.getId().equals(msg.getUserID())) {
                return;
            }
            messageRecyclerView.addMessage(ChatMessageBuilder.buildMessage(msg));
            V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), null);
        }

        @Override
        public void onRecvMessageModified(V2TIMMessage msg) {
            if (messageRecyclerView != null) {
                messageRecyclerView.refresh();
            }
        }
    };

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    /**
     * Shows this chat's messages in the list and keeps adding those that arrive.
     */
    public void setMessageRecyclerView(MessageRecyclerView messageRecyclerView) {
        this.messageRecyclerView = messageRecyclerView;
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
    }

    public void loadMessages() {
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                List<TUIMessageBean> beans = new ArrayList<>();
                for (V2TIMMessage message : messages) {
                    beans.add(ChatMessageBuilder.buildMessage(message));
                }
                if (messageRecyclerView != null) {
                    messageRecyclerView.setMessages(beans);
                }
                V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), null);
            }

            @Override
            public void onError(int code, String desc) {
                TUIChatLog.e(TAG, "loadMessages failed " + code + " " + desc);
            }
        });
    }

    /**
     * Sends the bean's message to the chat peer and shows it once the server took it.
     */
    public void sendMessage(TUIMessageBean bean) {
        // This stub adds the message to the list only after the server accepts it, and on error it
        // only logs and toasts; TUIChat's presenter lists it at once as sending and then marks it
        // sent or failed.
        V2TIMManager.getMessageManager().sendMessage(bean.getV2TIMMessage(), chatInfo.getId(), new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                bean.setExtra(bean.onGetDisplayString());
                if (messageRecyclerView != null) {
                    messageRecyclerView.addMessage(bean);
                }
            }

            @Override
            public void onError(int code, String desc) {
                TUIChatLog.e(TAG, "sendMessage failed " + code + " " + desc);
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    public void removeC2CChatEventListener() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        messageRecyclerView = null;
    }
}
