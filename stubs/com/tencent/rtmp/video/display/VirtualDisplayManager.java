// Stand-in for LiteAV's internal VirtualDisplayManager (com.tencent.rtmp.video.display): screen-capture sessions on one MediaProjection; no capture engine behind it.
package com.tencent.rtmp.video.display;

import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no anonymous class on purpose: VirtualDisplayManager$1 is the projection callback the
 * project wrote as its own file.
 */
public class VirtualDisplayManager {

    /** What a capture session tells its owner. */
    public interface SessionCallback {
        void onStartFinish(boolean success, boolean permissionDenied);

        void onCaptureError();
    }

    /** One capture session; virtualDisplay is set once capturing has started. */
    public static class Session {
        SessionCallback callback;
        VirtualDisplay virtualDisplay;

        public Session(SessionCallback callback) {
            this.callback = callback;
        }
    }

    final Handler listener;
    final Map<Object, Session> sessions = new HashMap<>();
    private MediaProjection mediaProjection;
    private MediaProjection.Callback projectionCallback;

    public VirtualDisplayManager(Handler handler) {
        this.listener = handler;
    }

    /**
     * Watches the projection: when it stops, every session fails and the manager is released.
     */
    public void setMediaProjection(MediaProjection projection) {
        release();
        mediaProjection = projection;
        projectionCallback = new VirtualDisplayManager$1(this);
        projection.registerCallback(projectionCallback, listener);
    }

    public void addSession(Object key, Session session) {
        sessions.put(key, session);
    }

    /**
     * Releases every session's display and stops the projection.
     */
    public void release() {
        for (Session session : new HashMap<>(sessions).values()) {
            if (session.virtualDisplay != null) {
                session.virtualDisplay.release();
            }
        }
        sessions.clear();
        if (mediaProjection != null) {
            mediaProjection.unregisterCallback(projectionCallback);
            mediaProjection.stop();
            mediaProjection = null;
        }
    }
}
