/*
 * Keeps one TCP connection to a chat server and exchanges JSON text over it, reporting every event
 * to a single static callback. start opens the socket on a worker thread and sends a sign-in
 * message with the given handle. It then reads JSON values until the stream ends. sendBeatData
 * repeats a heartbeat every 15 seconds on a Timer. All connection state is static and shared, and
 * writes, closes and the nulling of socket and outputStream happen under the SocketClient.class
 * lock. Failures in connecting or in the heartbeat go through restart, which tears everything
 * down, waits 15 seconds and calls start again.
 */
package com.chat.fjxy.socket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.chat.fjxy.other.ConstantUtils;
import com.chat.fjxy.sp.SpConfigUtils;
import com.google.gson.Gson;
import com.google.gson.JsonStreamParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketClient {

    /**
     * Lazily created by getInstance; every other piece of connection state is static, so any
     * instance would share it.
     */
    private static SocketClient instance = null;
    /**
     * Receiver for all events; each use checks for null first, so a null value means events are
     * dropped.
     */
    private static SocketCallBack call;
    public static int port = 2346;
    public static Socket socket;
    private static OutputStream outputStream;
    private static Thread connectThread;
    private static Thread sendTheard;
    /**
     * Runs heartbeat tasks. restart and disconnect cancel it and set it to null, and sendBeatData
     * then creates a new one, since a cancelled Timer cannot schedule again.
     */
    private static Timer timer = new Timer();
    /**
     * The current heartbeat task, cancelled before a new one is scheduled so only one runs at a
     * time.
     */
    private static TimerTask task;
    private static Handler mHandler = new Handler();
    private static Runnable mRunnable;


    static {
        mRunnable = new Runnable() {
            @Override
            public void run() {
                mHandler.postDelayed(this, 3000);
            }
        };
    }

    public String ipString = "203.0.113.10";
    private long checkDelay = 10;
    private long keepAliveDelay = 60000;

    public void setCall(SocketCallBack call) {
        SocketClient.call = call;
    }

    public static SocketClient getInstance() {
        if (instance == null) {
            instance = new SocketClient();
        }
        return instance;
    }

    /**
     * Cancels the heartbeat and closes stream and socket under the class lock. It then blocks the
     * calling thread, which is the connect worker or the Timer thread, for 15 seconds before
     * calling start with the reconnect handle. Heartbeats are not rescheduled here; the success
     * callback has to do that. If the sleep is interrupted, no reconnect is attempted.
     */
    private void restart() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }

        synchronized (SocketClient.class) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                outputStream = null;
            }

            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                socket = null;
            }
        }
        try {
            Thread.sleep(15 * 1000);
            start("connection_again");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns at once if a connected socket exists. Otherwise a worker thread connects to the
     * address and port from SpConfigUtils, sends the sign-in message built from str, reports
     * success and then stays in the read loop. A fresh cached thread pool is created on every
     * call.
     */
    public void start(String str) {
        if (socket != null && socket.isConnected()) {
            return;
        }
        ExecutorService executorService = Executors.newCachedThreadPool();
        executorService.execute(() -> {
            try {
                Looper.prepare();
                // Only builds a new socket when none exists; if a socket object exists but is not
                // connected, nothing is opened and the read loop below exits at once.
                if (socket == null) {
                    InetAddress serverAddr = InetAddress.getByName(SpConfigUtils.getSocketUrl());
                    // The port setting is parsed as an int; a non-numeric value throws
                    // NumberFormatException, which the catch below treats as a failed connection
                    // and restarts.
                    socket = new Socket(serverAddr, Integer.parseInt(SpConfigUtils.getSocketPort()));
                    Log.e("socketIp:", SpConfigUtils.getSocketUrl());
                    Log.e("socketPort:", SpConfigUtils.getSocketPort() + "");
                    if (socket.isConnected()) {
                        SocketDataBean bean = new SocketDataBean();
                        bean.setToken(SpConfigUtils.getToken());
                        bean.setClient("android");
                        // room_id is set only when the stored room equals
                        // ConstantUtils.xToastRoomID, with an empty id sent as "0"; otherwise it
                        // stays unset on the bean.
                        if (SpConfigUtils.getRoomID().equals(ConstantUtils.xToastRoomID)) {
                            if (TextUtils.isEmpty(ConstantUtils.xToastRoomID)) {
                                bean.setRoom_id("0");
                            } else {
                                bean.setRoom_id(ConstantUtils.xToastRoomID);
                            }
                        }
                        bean.setHandle(str);
                        // Send checks the connection and writes on a separate thread, so this
                        // message may go out after success below is reported.
                        Send(new Gson().toJson(bean));
                    }
                    if (call != null)
                        call.success();
                }
            } catch (Exception e) {
                // Any connect error, such as an unknown host or a bad port, is reported, then
                // restart sleeps and retries on this same pool thread.
                if (call != null)
                    call.connectFail("连接服务器失败 " + e.toString());
                restart();
                return;
            }
            try {
                if (socket != null) {
                    // The server writes JSON messages back to back, so each one is read whole,
                    // however the reads split or join them.
                    JsonStreamParser parser = new JsonStreamParser(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    while (socket.isConnected()) {
                        // hasNext blocks until a full value arrives. A false result means the
                        // server closed the stream, so the socket is closed and cleared under the
                        // lock, and the thread ends without reconnecting.
                        if (!parser.hasNext()) {
                            synchronized (SocketClient.class) {
                                if (socket != null) {
                                    socket.close();
                                    socket = null;
                                }
                            }
                            return;
                        }
                        // toString on a JsonElement yields compact JSON, so Print receives
                        // re-serialized text rather than the raw bytes.
                        String str1 = parser.next().toString();
                        if (call != null)
                            call.Print(str1);
                    }
                }

            } catch (Exception e) {
                // Read errors, malformed JSON and exceptions thrown from Print all end the loop
                // with a report; unlike connect errors, no restart follows.
                if (call != null)
                    call.connectFail("接收socket信息失败" + e.toString());
            }
        });
    }

    /**
     * Replaces any running heartbeat with one that fires immediately and then every 15 seconds
     * (1000 * 15 ms). Each tick builds a connection_heart message with the current token and room,
     * using "0" when the room is empty, and writes it under the class lock.
     */
    public void sendBeatData() {
        if (timer == null) {
            timer = new Timer();
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        task = new TimerTask() {
            @Override
            public void run() {
                try {
                    SocketDataBean bean = new SocketDataBean();
                    bean.setToken(SpConfigUtils.getToken());
                    bean.setClient("android");
                    if (TextUtils.isEmpty(ConstantUtils.xToastRoomID)) {
                        bean.setRoom_id("0");
                    } else {
                        bean.setRoom_id(ConstantUtils.xToastRoomID);
                    }
                    bean.setHandle("connection_heart");
                    String str = new Gson().toJson(bean);
                    synchronized (SocketClient.class) {
                        // A null or closed socket makes this throw, and the catch below treats
                        // that as a lost connection.
                        outputStream = socket.getOutputStream();
                        // getBytes without a charset uses the platform default encoding.
                        byte[] message = str.getBytes();
                        outputStream.write(message);
                        if (call != null) {
                            // Reported before flush, so the callback can see a message whose flush
                            // then fails.
                            call.Send(str);
                        }
                        outputStream.flush();
                    }
                } catch (Exception e) {
                    if (call != null)
                        call.connectFail("连接失败，正在重连");
                    // restart runs on the Timer thread and cancels this very timer, then blocks
                    // that thread for 15 seconds before reconnecting.
                    restart();
                    e.printStackTrace();
                }
            }
        };
        timer.schedule(task, 0, 1000 * 15);

    }

    /**
     * Writes data as is, with no delimiter, on a new thread, and the class lock serializes these
     * writes with heartbeats and closes. The connected check runs on the caller's thread and is
     * repeated as a null check inside the lock, because the socket can be cleared in between.
     */
    public void Send(final String data) {
        if (socket != null && socket.isConnected()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        synchronized (SocketClient.class) {
                            if (socket == null) {
                                throw new IOException("socket closed");
                            }
                            outputStream = socket.getOutputStream();
                            byte[] message = data.getBytes();
                            outputStream.write(message);
                            outputStream.flush();
                        }
                        if (call != null)
                            call.Send(data);
                    } catch (IOException e) {
                        // Write failures are reported through the Send callback with a message
                        // text rather than through connectFail, and they trigger no reconnect.
                        if (call != null)
                            call.Send("发送socket信息失败！");
                    }
                }
            }).start();
        } else {
            if (call != null)
                call.connectFail("未连接服务器！清先连接后，再发送。");
        }

    }

    /**
     * Closes and clears the socket, reports that through connectFail, then stops heartbeats. timer
     * is set to null so a later sendBeatData creates a new one. Closing the socket makes the read
     * thread's blocked read throw, which that loop reports as a receive failure.
     */
    public void disconnect() {
        try {
            if (socket != null && socket.isConnected()) {
                synchronized (SocketClient.class) {
                    if (socket != null) {
                        socket.close();
                        socket = null;
                    }
                }
                if (call != null)
                    call.connectFail("服务器已断开！ ");

            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
        } catch (Exception e) {
            if (call != null)
                call.connectFail("断开socket失败!");
        }

    }


    /**
     * Reconnects to ipString and port directly, not to the SpConfigUtils settings, and retries
     * every 15 seconds while isServerClose reports closed. It blocks the caller until a socket
     * opens. It only opens the socket: no sign-in message is sent and no read loop starts.
     */
    public void resetSocket() {
        while (isServerClose()) {
            try {
                socket = new Socket(ipString, port);
            } catch (UnknownHostException e1) {
                e1.printStackTrace();
                sleepBeforeRetry();
            } catch (IOException e) {
                System.out.println("正在重连....");
                sleepBeforeRetry();
            }
        }
    }

    private void sleepBeforeRetry() {
        try {
            Thread.sleep(15 * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否断开 断开返回true,没有返回false
     */
    public Boolean isServerClose() {
        // sendUrgentData(0) writes one urgent byte. Any exception counts as closed, including a
        // NullPointerException when socket is null, so a null socket returns true and resetSocket
        // keeps trying.
        try {
            /**
             * 意思是 客户度发送一个非一个字节的数据给服务器端
             * 如果服务器端没有开启状态。。。或者网络断开了 那么 这个客户度发送这个非一个字节的数据是不会发送成功的。
             * 这个方法不会阻塞。立马返回.因为在写数据的时候只要JAVA虚拟机负责把数据复制，系统底层会负责发送，如果发送失败就应该会出现异常
             * 由于TCP含有拥塞的问题，所以如果发送完了会成功没有报错不代表服务器端一定会接受的到这个非一个字节的数据
             * 可能网络状态良好。TCP的拥塞控制和重发能起到作用哪么服务器端会接收到这个非一个字节的数据 网络状况不好也许服务器端永远接收不到（只是也许）
             * 在网络状况不好或者服务器断开时最好的方式是发送数据让服务器给一个应答，判断这个应答这样能确定服务器端是不是能接收到数据
             * 但是还是会遭遇网络很卡，数据发丢的问题
             */
            socket.sendUrgentData(0);
            return false;
        } catch (Exception se) {
            return true;
        }

    }


}
