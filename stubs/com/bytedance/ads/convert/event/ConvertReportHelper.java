// Stand-in for ByteDance AppConvert (com.bytedance.ads.convert): conversion event reports, dropped since no attribution SDK is in this build.
package com.bytedance.ads.convert.event;

public final class ConvertReportHelper {

    private ConvertReportHelper() {}

    public static void onEventRegister(String method, boolean isSuccess) {}

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {}
}
