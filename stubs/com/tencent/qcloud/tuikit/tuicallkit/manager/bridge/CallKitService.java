// Stand-in for TUICallKit's CallKitService (com.tencent.qcloud.tuikit.tuicallkit.manager.bridge): starts calls for the app and offers the "TUICallingService" to the other kits.
package com.tencent.qcloud.tuikit.tuicallkit.manager.bridge;

import android.content.Context;

import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuicallkit.manager.CallManager;

import java.util.Arrays;
import java.util.List;

public class CallKitService {
    public static final Companion Companion = new Companion();
    public static final String SERVICE_NAME = "TUICallingService";

    private static CallKitService instance;

    static {
        // Listens for invitations from the moment someone logs in.
        TUICore.registerEvent(TUILogin.EVENT_LOGIN_STATE_CHANGED, TUILogin.EVENT_SUB_KEY_USER_LOGIN_SUCCESS,
                (key, subKey, param) -> CallManager.Companion.getInstance());
        // "call" with userIDs (String[]) and type ("audio" or "video").
        TUICore.registerService(SERVICE_NAME, (method, param) -> {
            if ("call".equals(method) && param != null && param.get("userIDs") instanceof String[]) {
                TUICallDefine.MediaType mediaType = "video".equals(param.get("type"))
                        ? TUICallDefine.MediaType.Video : TUICallDefine.MediaType.Audio;
                CallManager.Companion.getInstance().call(Arrays.asList((String[]) param.get("userIDs")), mediaType);
            }
            return null;
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public CallKitService sharedInstance(Context context) {
            synchronized (CallKitService.class) {
                if (instance == null) {
                    instance = new CallKitService();
                }
                return instance;
            }
        }
    }

    private CallKitService() {
    }

    /**
     * Calls the first user of the list (one-to-one only; groupId is not used).
     */
    public void startCall(String groupId, List<String> userIdList, TUICallDefine.MediaType mediaType) {
        CallManager.Companion.getInstance().call(userIdList, mediaType);
    }
}
