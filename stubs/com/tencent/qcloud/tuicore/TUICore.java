// Stand-in for TUICore's TUICore (com.tencent.qcloud.tuicore): the registry through which the kits offer services and events to each other.
package com.tencent.qcloud.tuicore;

import android.util.Log;

import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.tencent.qcloud.tuicore.interfaces.ITUIService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUICore {
    private static final String TAG = "TUICore";
    private static final Map<String, ITUIService> SERVICES = new ConcurrentHashMap<>();
    private static final Map<String, List<ITUINotification>> EVENTS = new ConcurrentHashMap<>();

    /** The kits present in this build; each registers itself when loaded, as their initializers do in the real kit. */
    private static final String[] KITS = {
            "com.tencent.qcloud.tuikit.tuichat.TUIChatService",
            "com.tencent.qcloud.tuikit.tuiconversation.TUIConversationService",
            "com.tencent.qcloud.tuikit.tuicallkit.manager.bridge.CallKitService",
    };

    static {
        for (String kit : KITS) {
            try {
                Class.forName(kit);
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "kit not present: " + kit);
            }
        }
    }

    public static void registerService(String serviceName, ITUIService service) {
        SERVICES.put(serviceName, service);
    }

    /**
     * Calls a method of a registered service; null when no such service is registered.
     */
    public static Object callService(String serviceName, String method, Map<String, Object> param) {
        ITUIService service = SERVICES.get(serviceName);
        if (service == null) {
            Log.w(TAG, "callService: no service " + serviceName);
            return null;
        }
        return service.onCall(method, param);
    }

    public static void registerEvent(String key, String subKey, ITUINotification notification) {
        String id = key + "/" + subKey;
        List<ITUINotification> list = EVENTS.get(id);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            EVENTS.put(id, list);
        }
        list.add(notification);
    }

    public static void notifyEvent(String key, String subKey, Map<String, Object> param) {
        List<ITUINotification> list = EVENTS.get(key + "/" + subKey);
        if (list != null) {
            for (ITUINotification notification : list) {
                notification.onNotifyEvent(key, subKey, param);
            }
        }
    }
}
