// Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid): OAID lookups, answered as a device without an OAID service answers them.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceID {

    private DeviceID() {}

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("OAID service not available on this device"));
    }

    public static void getByManufacturer(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("No manufacturer OAID service on this device"));
    }
}
