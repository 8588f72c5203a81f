// Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid): device ids; the Android id is real, the OAID empty as on a device without an OAID service.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIdentifier {

    private DeviceIdentifier() {}

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getOAID(Context context) {
        return "";
    }
}
