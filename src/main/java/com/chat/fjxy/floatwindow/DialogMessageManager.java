/*
 * Shows each queued chat message as a FullScreenMessageDialog over the current FragmentActivity,
 * one dialog per sender user id. The base class worker calls showMessage, which posts to the main
 * thread. There a repeat sender refreshes its open dialog, a new sender beyond
 * maxConcurrentMessages evicts the oldest dialog by message time, and otherwise a new dialog is
 * shown and recorded. Dialogs leave showingDialogs through their dismiss callback, and clicks go
 * to an optional listener.
 */
package com.chat.fjxy.floatwindow;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.util.HashMap;
import java.util.Map;

public class DialogMessageManager extends BaseMessageManager {
    
    private static final String TAG = "DialogMessageManager";
    
    /**
     * Keyed by sender user id; the same key drives duplicate detection and the fragment tag.
     */
    private Map<String, FullScreenMessageDialog> showingDialogs = new HashMap<>();
    private OnMessageClickListener clickListener;
    private ActivityFinder activityFinder;
    
    public interface OnMessageClickListener {
        void onMessageClick(TUIMessageBean messageData);
    }
    
    public DialogMessageManager(Context context) {
        super(context);
        // This tracker registers only now, so if the visible Activity was resumed earlier,
        // getCurrentFragmentActivity returns null until another lifecycle event, and messages are
        // dropped meanwhile.
        activityFinder = new ActivityFinder(context);
    }
    
    @Override
    protected void showMessage(TUIMessageBean messageData) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A repeat sender never takes a new slot, so it cannot trigger an eviction.
                if (isDuplicateSender(messageData)) {
                    updateExistingMessage(messageData);
                    return;
                }
                
                if (showingDialogs.size() >= maxConcurrentMessages) {
                    removeEarliestMessage();
                }
                
                FragmentActivity currentActivity = activityFinder.getCurrentFragmentActivity();
                
                // The message is not put back in the queue, so it is lost.
                if (currentActivity == null) {
                    Log.w(TAG, "没有找到可用的Activity，消息将无法显示");
                    return;
                }
                
                showDialogFragment(currentActivity, messageData);
            }
        });
    }
    
    private void showDialogFragment(FragmentActivity activity, TUIMessageBean messageData) {
        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            
            FullScreenMessageDialog dialog = FullScreenMessageDialog.newInstance(messageData);
            dialog.setAutoDismissTime(autoDismissTime);
            dialog.setOnDismissListener(new FullScreenMessageDialog.OnDismissListener() {
                @Override
                public void onDismiss(String id) {
                    showingDialogs.remove(id);
                    Log.e(TAG, "弹窗已关闭，消息ID: " + id);
                    Log.e(TAG,showingDialogs.values().size()+"");
                }

                @Override
                public void onClick(TUIMessageBean messageData) {
                    handleMessageClick(messageData);
                }
            });
            
            dialog.show(fragmentManager, "message_dialog_" + messageData.getUser_id());
            
            // Recorded only after show returns without throwing, so a failed show leaves no entry.
            showingDialogs.put(messageData.getUser_id(), dialog);
            
            Log.d(TAG, "显示弹窗，消息ID: " + messageData.getUser_id());
            
        } catch (Exception e) {
            Log.e(TAG, "显示DialogFragment失败", e);
        }
    }
    
    /**
     * Null user ids on open dialogs never match, so those dialogs never count as duplicates.
     */
    private boolean isDuplicateSender(TUIMessageBean messageData) {
        for (FullScreenMessageDialog dialog : showingDialogs.values()) {
            TUIMessageBean currentData = dialog.getMessageData();
            if (currentData != null && 
                currentData.getUser_id() != null && 
                currentData.getUser_id().equals(messageData.getUser_id())) {
                return true;
            }
        }
        return false;
    }
    
    private void updateExistingMessage(TUIMessageBean newMessageData) {
        for (FullScreenMessageDialog dialog : showingDialogs.values()) {
            TUIMessageBean currentData = dialog.getMessageData();
            if (currentData != null && 
                currentData.getUser_id() != null && 
                currentData.getUser_id().equals(newMessageData.getUser_id())) {
                dialog.updateMessage(newMessageData);
                dialog.resetAutoDismissTimer();
                break;
            }
        }
    }
    
    /**
     * Example: open dialogs with times 100, 200 and 150 lead to dismissing the one at 100. Dialogs
     * whose message data is null are never picked, and the map entry goes only when the dismiss
     * callback fires.
     */
    private void removeEarliestMessage() {
        if (showingDialogs.isEmpty()) return;
        
        FullScreenMessageDialog earliestDialog = null;
        long earliestTime = Long.MAX_VALUE;
        
        for (FullScreenMessageDialog dialog : showingDialogs.values()) {
            TUIMessageBean msg = dialog.getMessageData();
            if (msg != null && msg.getMessageTime() < earliestTime) {
                earliestTime = msg.getMessageTime();
                earliestDialog = dialog;
            }
        }
        
        if (earliestDialog != null) {
            earliestDialog.dismiss();
        }
    }
    
    /**
     * Without a listener, a click is only logged.
     */
    private void handleMessageClick(TUIMessageBean messageData) {
        Log.d(TAG, "消息被点击，消息ID: " + messageData.getUser_id());
        if (clickListener != null) {
            clickListener.onMessageClick(messageData);
        }
    }
    
    @Override
    public void clearAll() {
        // A message already polled by the worker but not yet run on the main thread still shows
        // after this call.
        synchronized (messageQueue) {
            messageQueue.clear();
        }
        
        for (FullScreenMessageDialog dialog : showingDialogs.values()) {
            if (dialog != null && dialog.isAdded()) {
                dialog.dismiss();
            }
        }

        // Cleared in every case, so dialogs skipped because they were not added are dropped from
        // the map too.
        showingDialogs.clear();
        
        Log.d(TAG, "已清除所有消息");
    }
    
    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.clickListener = listener;
    }
}
