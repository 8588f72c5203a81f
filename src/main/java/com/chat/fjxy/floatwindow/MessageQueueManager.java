/*
 * Shows incoming messages as floating windows in arrival order, at most three at a time.
 * addMessage queues a message and calls processQueue. processQueue starts a background thread that
 * polls messages while fewer than three windows are listed, and posts each one to the main thread
 * 300ms apart; there a FloatMessageWindow is created and added to showingWindows. When a window is
 * dismissed or clicked it leaves the list, the remaining windows are renumbered, and processQueue
 * runs again to fill the freed slot, while isProcessing keeps a single worker thread running at a
 * time.
 */
package com.chat.fjxy.floatwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class MessageQueueManager {
    private static final String TAG = "MessageQueueManager";
    private static MessageQueueManager instance;
    /**
     * Stored as the application context rather than the caller's context.
     */
    private Context context;

    // 消息队列
    private Queue<TUIMessageBean> pendingMessages = new LinkedList<>();
    // 当前显示的悬浮窗
    private List<FloatMessageWindow> showingWindows = new ArrayList<>();
    // 最大同时显示数量
    private static final int MAX_CONCURRENT_MESSAGES = 3;
    // 每条消息之间的间隔时间（毫秒）
    private static final long MESSAGE_INTERVAL = 300;
    // 是否正在处理队列
    private boolean isProcessing = false;

    private MessageQueueManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The context from the first call is used; later arguments are ignored.
     */
    public static synchronized MessageQueueManager getInstance(Context context) {
        if (instance == null) {
            instance = new MessageQueueManager(context);
        }
        return instance;
    }

    /**
     * 添加消息到队列
     */
    public void addMessage(TUIMessageBean messageData) {
        // The queue is guarded by its own monitor, which the worker thread and getPendingCount
        // share.
        synchronized (pendingMessages) {
            pendingMessages.offer(messageData);
            Log.d(TAG, "消息已添加到队列，当前队列大小: " + pendingMessages.size());
        }
        processQueue();
    }

    /**
     * 处理消息队列
     */
    private synchronized void processQueue() {
        // While a worker thread runs, further calls return at once and rely on that loop or its
        // finally block to pick up new messages.
        if (isProcessing) {
            return;
        }
        isProcessing = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        TUIMessageBean messageData;
                        synchronized (pendingMessages) {
                            // The loop ends when the queue is empty or three windows are listed;
                            // the dismiss and click callbacks start it again.
                            if (pendingMessages.isEmpty() || showingWindows.size() >= MAX_CONCURRENT_MESSAGES) {
                                break;
                            }

                            messageData = pendingMessages.poll();
                        }
                        if (messageData != null) {
                            showMessage(messageData);
                            // 等待一段时间再显示下一条
                            Thread.sleep(MESSAGE_INTERVAL);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Locks are taken in the order instance, then queue, matching processQueue's
                    // synchronized entry; the restart covers messages added after the loop stopped
                    // but before the flag was cleared.
                    synchronized (MessageQueueManager.this) {
                        isProcessing = false;
                        synchronized (pendingMessages) {
                            if (!pendingMessages.isEmpty() && showingWindows.size() < MAX_CONCURRENT_MESSAGES) {
                                processQueue();
                            }
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 显示消息
     */
    private void showMessage(TUIMessageBean messageData) {
        // 必须在主线程创建和显示悬浮窗
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The new window's position is the current list size, and the window is inserted
                // at that index after show().
                int position = showingWindows.size();
                int offset = calculateVerticalOffset(position);

                FloatMessageWindow window = new FloatMessageWindow(context, position);
                window.setMessageData(messageData);
                window.setVerticalOffset(offset);
                window.setOnDismissListener(new FloatMessageWindow.OnDismissListener() {
                    @Override
                    public void onDismiss(int position) {
                        // Removes this exact window object, then renumbers the rest.
                        showingWindows.remove(window);
                        // 重新排列剩余的悬浮窗
                        rearrangeWindows();
                        // 继续处理队列
                        processQueue();
                    }
                });

                // A listener must be set through setOnMessageClickListener before any window is
                // clicked; the window is then removed by its position number, which
                // rearrangeWindows keeps equal to its list index.
                window.setOnClickListener(new FloatMessageWindow.OnClickListener() {
                    @Override
                    public void onClick(TUIMessageBean messageData) {
                        // 处理点击事件
                        mOnMessageClickListener.onMessageClick(messageData);
                        // 移除当前窗口
                        removeWindow(window.getPosition());
                        rearrangeWindows();
                        processQueue();
                    }
                });

                window.show();
                showingWindows.add(position, window);
            }
        });
    }

    /**
     * 计算垂直偏移量
     */
    private int calculateVerticalOffset(int position) {
        // 垂直偏移固定为30dp
        int offsetDp = 30;
        // Every position gets the same 30dp offset; the argument does not change the result.
        return dpToPx(offsetDp);
    }

    /**
     * 移除悬浮窗
     */
    private void removeWindow(int position) {
        // Scans from the end and removes only the last window carrying that position.
        for (int i = showingWindows.size() - 1; i >= 0; i--) {
            if (showingWindows.get(i).getPosition() == position) {
                showingWindows.remove(i);
                break;
            }
        }
    }

    /**
     * 重新排列悬浮窗位置
     */
    private void rearrangeWindows() {
        // Renumbers windows to their list index and reapplies the offset, so after window 1 of 0,
        // 1 and 2 is removed the others become 0 and 1.
        for (int i = 0; i < showingWindows.size(); i++) {
            FloatMessageWindow window = showingWindows.get(i);
            window.setPosition(i);
            window.setVerticalOffset(calculateVerticalOffset(i));
            window.updatePosition();
        }
    }

    /**
     * 获取当前正在显示的数量
     */
    public int getShowingCount() {
        // Read without a lock; the list is changed on the main thread.
        return showingWindows.size();
    }

    /**
     * 获取队列中等待的消息数量
     */
    public int getPendingCount() {
        synchronized (pendingMessages) {
            return pendingMessages.size();
        }
    }

    /**
     * 清空所有消息
     */
    public void clearAll() {
        // Only the waiting queue is locked; the shown windows are dismissed and the list is
        // emptied afterwards.
        synchronized (pendingMessages) {
            pendingMessages.clear();
        }
        for (FloatMessageWindow window : showingWindows) {
            window.dismiss();
        }
        showingWindows.clear();
    }

    private int dpToPx(float dp) {
        // Example: at density 3, 30dp is 90px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    private OnMessageClickListener mOnMessageClickListener;

    public interface OnMessageClickListener {
        void onMessageClick(TUIMessageBean messageData);
    }

    public void setOnMessageClickListener(OnMessageClickListener onMessageClickListener) {
        mOnMessageClickListener = onMessageClickListener;
    }
}
