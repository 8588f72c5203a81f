// Stand-in for TUIConversation's TUIConversationService (com.tencent.qcloud.tuikit.tuiconversation): broadcasts the logged-in account's total unread count to the app.
package com.tencent.qcloud.tuikit.tuiconversation;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;

public class TUIConversationService {
    public static final String CONVERSATION_UNREAD_COUNT_ACTION = "conversation_unread_count_action";
    public static final String CONVERSATION_UNREAD_COUNT_EXTRA = "unread_count_extra";

    private static final V2TIMConversationListener UNREAD_LISTENER = new V2TIMConversationListener() {
        @Override
        public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
            broadcastUnreadCount(totalUnreadCount);
        }
    };

    static {
        // This stub reports the count as a local broadcast and hooks login only once this class is
        // first loaded; TUIConversation's service reports unread changes as a TUICore event.
        TUICore.registerEvent(TUILogin.EVENT_LOGIN_STATE_CHANGED, TUILogin.EVENT_SUB_KEY_USER_LOGIN_SUCCESS, (key, subKey, param) -> {
            V2TIMManager.getConversationManager().addConversationListener(UNREAD_LISTENER);
            V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
                @Override
                public void onSuccess(Long count) {
                    broadcastUnreadCount(count);
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
        });
    }

    private TUIConversationService() {
    }

    static void broadcastUnreadCount(long count) {
        Context context = TUIConfig.getAppContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(CONVERSATION_UNREAD_COUNT_ACTION);
        intent.putExtra(CONVERSATION_UNREAD_COUNT_EXTRA, count);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
