// Stand-in for TUICore's ITUIService (com.tencent.qcloud.tuicore.interfaces): a service one kit offers to the others.
package com.tencent.qcloud.tuicore.interfaces;

import java.util.Map;

public interface ITUIService {
    Object onCall(String method, Map<String, Object> param);
}
