package com.chat.fjxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.chat.fjxy.ui.activity.ChatTimActivity;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

/**
 * Opens the chat screen (ChatTimActivity) with the extras it reads: chatType (1 one-to-one,
 * 2 group), chatId, chatName and faceUrl.
 */
public final class TIMUtil {

    private TIMUtil() {}

    /**
     * Opens the chat of a conversation from the conversation list.
     */
    public static void startChatActivity(Context context, ConversationInfo conversationInfo) {
        Intent intent = new Intent(context, ChatTimActivity.class);
        intent.putExtra("chatType", conversationInfo.isGroup() ? 2 : 1);
        intent.putExtra("chatId", conversationInfo.getId());
        intent.putExtra("chatName", conversationInfo.getTitle());
        start(context, intent);
    }

    /**
     * Opens a one-to-one chat with the IM account.
     */
    public static void startDefChatActivity(Context context, String imId, String nickname, String faceUrl) {
        Intent intent = new Intent(context, ChatTimActivity.class);
        intent.putExtra("chatType", 1);
        intent.putExtra("chatId", imId);
        intent.putExtra("chatName", nickname);
        intent.putExtra("faceUrl", faceUrl);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
