/*
 * Handles the media projection stopping: work is posted to the manager's listener, where every
 * registered session is told of failure and the manager is released.
 */
package com.tencent.rtmp.video.display;

import android.media.projection.MediaProjection;

import com.tencent.rtmp.video.BaseBridge;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

final class VirtualDisplayManager$1 extends MediaProjection.Callback {
    final VirtualDisplayManager manager;

    VirtualDisplayManager$1(VirtualDisplayManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onStop() {
        BaseBridge.printLog("VirtualDisplayManager", "MediaProjection session is no longer valid");
        // Fail every session on the manager's thread, then release the manager.
        manager.listener.post(() -> {
            // Iterating a copy lets callbacks change the manager's map without breaking the loop.
            Map sessions = new HashMap<>(manager.sessions);
            manager.sessions.clear();
            for (VirtualDisplayManager.Session session : (Collection<VirtualDisplayManager.Session>) sessions.values()) {
                if (session.callback != null) {
                    // A session with a virtual display was already running and gets a capture
                    // error; one without one never finished starting.
                    if (session.virtualDisplay != null) {
                        session.callback.onCaptureError();
                        continue;
                    }
                    session.callback.onStartFinish(false, false);
                }
            }
            manager.release();
        });
    }

}
