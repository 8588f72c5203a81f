/*
 * Hosts the socket connection in a foreground service. onCreate shows the required notification,
 * installs a callback on the shared SocketClient and starts it with the sign-in handle. A
 * successful connect schedules the heartbeat 15 seconds later through the service's Handler.
 * Incoming messages are parsed as match data and posted on LiveEventBus, either to a count channel
 * or to a whole-bean channel depending on BaseConfig.MATCH_FRIEND. Stopping or destroying the
 * service disconnects the socket and detaches the callback.
 */
package com.chat.fjxy.socket;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.blankj.utilcode.util.ServiceUtils;
import com.chat.fjxy.R;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.ui.bean.SocketMatchBean;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 前台服务，维持socket长连接并分发收到的匹配消息
 */
public class VoiceCallService extends Service implements LifecycleOwner, LifecycleObserver {

    private LifecycleRegistry mLifecycleRegistry;

    private JSONObject jsonObject;

    /**
     * Does nothing when the service is already running or the context is null. From Android O on
     * it uses startForegroundService, which requires the service to call startForeground promptly,
     * and onCreate does that first.
     */
    public static void start(Context context) {
        if (ServiceUtils.isServiceRunning(VoiceCallService.class)) {
            return;
        }
        if (context == null) return;
        Intent intent = new Intent(context, VoiceCallService.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Disconnects before stopping, so the socket closes even if the service is not running. The
     * second disconnect in onDestroy then does nothing, since each of its steps checks for null.
     */
    public static void stop(Context context) {
        SocketClient.getInstance().disconnect();
        context.stopService(new Intent(context, VoiceCallService.class));
    }

    @Override
    public void onDestroy() {
        // Drops a pending delayed sendBeatData so heartbeats do not start after the disconnect
        // below.
        handler.removeCallbacksAndMessages(null);
        SocketClient.getInstance().disconnect();
        // Clears the shared callback so later socket events, such as the read thread failing after
        // the close, reach no one.
        SocketClient.getInstance().setCall(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private static final int NOTIFICATION_ID = 1001;

    /**
     * Created on the main thread during field initialization, so the runnables posted to it run
     * there.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        // Comes first because after startForegroundService the system expects startForeground
        // quickly.
        startForeground(NOTIFICATION_ID, createForegroundNotification());
        mLifecycleRegistry = new LifecycleRegistry(this);
        SocketCallBack callBack = new SocketCallBack() {
            @Override
            public void Send(String msg) {
                Log.e("socket连接->发送消息", msg);
            }

            @Override
            public void success() {
                // success is called on the socket's pool thread. Posting moves sendBeatData to the
                // main thread, 15 seconds after connecting, and this repeats on every reconnect
                // because restart calls start again.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("socket连接", "连接成功");
                        SocketClient.getInstance().sendBeatData();
                    }
                }, 15000);
            }

            @Override
            public void connectFail(String msg) {
                Log.e("socket连接失败", msg);
            }

            @Override
            public void Print(String msg) {
                Log.e("socket连接->接收消息", msg);

                // Print runs on the read thread inside start's try, so an exception from fromJson
                // here ends the read loop.
                if (!TextUtils.isEmpty(msg)) {
                    SocketMatchBean bean = new Gson().fromJson(msg, SocketMatchBean.class);
                    if (null != bean) {
                        // Only code 1 with non-null data is dispatched. When MATCH_FRIEND is 1,
                        // just the count is stored and posted; any other value posts the whole
                        // bean.
                        if (null != bean.getData() && bean.getCode() == 1) {
                            if (BaseConfig.MATCH_FRIEND == 1) {
                                BaseConfig.MATCH_FRIEND_COUNT = bean.getData().getMatch_friend_count();
                                LiveEventBus.get("message_match_friend_count").post(bean.getData().getMatch_friend_count());
                            } else {
                                LiveEventBus.get("message_match_friend").post(bean);
                            }
                        }
                    }
                }
            }
        };
        SocketClient.getInstance().setCall(callBack);
        SocketClient.getInstance().start("connection_sign");
    }

    private Notification createForegroundNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel is created only from Android O on. The builder below uses the same channel
        // id, which NotificationCompat ignores on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "notification_channel_id_01", "附近相遇", // name
                    NotificationManager.IMPORTANCE_HIGH // importance
            );
            channel.setDescription("Channel description");
            // Pattern in milliseconds: no delay, vibrate 1000, pause 500, vibrate 1000.
            channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            channel.enableVibration(true);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,
                "notification_channel_id_01");
        notificationBuilder.setSmallIcon(R.mipmap.logo);
        notificationBuilder.setContentTitle(getString(R.string.app_name));
        notificationBuilder.setContentText("正在运行中");
        notificationBuilder.setWhen(System.currentTimeMillis());
        return notificationBuilder.build();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which reruns
        // onCreate and so reconnects.
        return START_STICKY;
    }


    private static Timer mCallTimer = new Timer();
    private static TimerTask mCallTask;

}
