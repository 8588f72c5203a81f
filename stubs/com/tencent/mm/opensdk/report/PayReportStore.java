// Stand-in for the WeChat OpenSDK's internal pay report store (com.tencent.mm.opensdk.report): the pending report map kept in SharedPreferences.
package com.tencent.mm.opensdk.report;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PayReportStore {
    /** Entries older than a week are dropped. */
    static final long MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000;
    /** At most this many entries are kept; the oldest go first. */
    static final int MAX_ENTRIES = 50;

    private PayReportStore() {
    }

    /**
     * The stored map of reportKey to entry; an empty map when nothing or something unreadable is
     * stored.
     */
    static JSONObject readPending(SharedPreferences preferences) {
        String stored = preferences.getString("pending_map", null);
        if (stored == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(stored);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Removes entries whose write time "w" is more than MAX_AGE_MS before now, or missing.
     */
    static void dropExpired(JSONObject pending, long now) {
        Iterator<String> keys = pending.keys();
        List<String> expired = new ArrayList<>();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject entry = pending.optJSONObject(key);
            if (entry == null || now - entry.optLong("w", 0) > MAX_AGE_MS) {
                expired.add(key);
            }
        }
        for (String key : expired) {
            pending.remove(key);
        }
    }

    /**
     * Keeps the MAX_ENTRIES newest entries by write time.
     */
    static void trimPending(JSONObject pending) {
        while (pending.length() > MAX_ENTRIES) {
            String oldestKey = null;
            long oldest = Long.MAX_VALUE;
            Iterator<String> keys = pending.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject entry = pending.optJSONObject(key);
                long written = entry != null ? entry.optLong("w", 0) : 0;
                if (written < oldest) {
                    oldest = written;
                    oldestKey = key;
                }
            }
            pending.remove(oldestKey);
        }
    }
}
