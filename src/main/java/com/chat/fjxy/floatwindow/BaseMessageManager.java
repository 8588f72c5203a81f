/*
 * Feeds incoming chat messages to a subclass one at a time. addMessage queues a message and starts
 * a single worker thread, which polls the queue, calls showMessage and waits messageInterval
 * before the next one. The messageQueue lock guards both the queue and isProcessing, so at most
 * one worker runs. The display limit and dismiss time are only stored here for subclasses to read.
 */
package com.chat.fjxy.floatwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.util.LinkedList;
import java.util.Queue;

public abstract class BaseMessageManager {
    
    private static final String TAG = "BaseMessageManager";
    
    // 消息队列
    protected Queue<TUIMessageBean> messageQueue = new LinkedList<>();
    
    // 是否正在处理消息
    protected boolean isProcessing = false;
    
    // 最大同时显示消息数
    protected int maxConcurrentMessages = 3;
    
    // 消息间隔时间(ms)
    protected long messageInterval = 300;
    
    // 自动消失时间(ms)
    protected long autoDismissTime = 5000;
    
    protected Context context;
    protected Handler mainHandler;
    
    public BaseMessageManager(Context context) {
        this.context = context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }
    
    public void addMessage(TUIMessageBean messageData) {
        synchronized (messageQueue) {
            messageQueue.offer(messageData);
            Log.e(TAG, "消息添加到队列，发送者: " + messageData.getNickName());
        }
        processQueue();
    }
    
    protected void processQueue() {
        synchronized (messageQueue) {
            if (isProcessing) return;
            
            isProcessing = true;
        }
        // showMessage runs on this background thread, so subclasses must move UI work to
        // mainHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        TUIMessageBean messageData;
                        synchronized (messageQueue) {
                            messageData = messageQueue.poll();
                        }
                        if (messageData == null) break;
                        showMessage(messageData);
                        // Sleeps after every message, including the last, so three queued messages
                        // with the default 300 ms keep the worker busy for about 900 ms.
                        Thread.sleep(messageInterval);
                    }
                } catch (InterruptedException e) {
                    Log.e(TAG, "处理消息队列中断", e);
                } finally {
                    // A message added after the last poll but before this block sees isProcessing
                    // still true and returns, so the restart here is what picks it up.
                    synchronized (messageQueue) {
                        isProcessing = false;
                        if (!messageQueue.isEmpty()) processQueue();
                    }
                }
            }
        }).start();
    }
    
    protected abstract void showMessage(TUIMessageBean messageData);
    
    public abstract void clearAll();
    
    public void setMaxConcurrentMessages(int max) {
        this.maxConcurrentMessages = max;
    }
    
    public void setMessageInterval(long interval) {
        this.messageInterval = interval;
    }
    
    public void setAutoDismissTime(long time) {
        this.autoDismissTime = time;
    }
}
