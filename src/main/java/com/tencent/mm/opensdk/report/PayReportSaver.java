/*
 * Saves one pay report as a pending entry in the "wx_pay_report_pending" preferences. It reads the
 * stored JSON map, passes it with the current time to PayReportStore.dropExpired, adds this report
 * under reportKey, passes the map to PayReportStore.trimPending, and writes the whole map back as
 * one string. Any exception is logged and swallowed, so a failed save leaves the previously stored
 * map unchanged.
 */
package com.tencent.mm.opensdk.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

final class PayReportSaver implements Runnable {
   final Context context;
   final String payload;
   final String reportKey;
   final long status;
   final String type;

   PayReportSaver(Context context, String type, long status, String payload, String reportKey) {
      this.context = context;
      this.type = type;
      this.status = status;
      this.payload = payload;
      this.reportKey = reportKey;
   }

   @Override
   public final void run() {
      try {
         SharedPreferences preferences = this.context.getSharedPreferences("wx_pay_report_pending", 0);
         JSONObject pending = PayReportStore.readPending(preferences);
         long now = System.currentTimeMillis();
         PayReportStore.dropExpired(pending, now);
         JSONObject entry = new JSONObject();
         entry.put("t", this.type);
         entry.put("s", this.status);
         // putOpt leaves out the "p" key when payload is null instead of throwing.
         entry.putOpt("p", this.payload);
         entry.put("w", now);
         // JSONObject.put replaces any entry already stored under the same reportKey.
         pending.put(this.reportKey, entry);
         PayReportStore.trimPending(pending);
         // commit writes synchronously and blocks this thread until the write finishes.
         preferences.edit().putString("pending_map", pending.toString()).commit();
      } catch (Throwable e) {
         Log.w("MicroMsg.SDK.PayReport", "store save ex: " + e.getMessage());
      }

   }
}
