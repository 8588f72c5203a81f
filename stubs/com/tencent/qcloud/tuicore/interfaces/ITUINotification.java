// Stand-in for TUICore's ITUINotification (com.tencent.qcloud.tuicore.interfaces): an event one kit tells the others.
package com.tencent.qcloud.tuicore.interfaces;

import java.util.Map;

public interface ITUINotification {
    void onNotifyEvent(String key, String subKey, Map<String, Object> param);
}
