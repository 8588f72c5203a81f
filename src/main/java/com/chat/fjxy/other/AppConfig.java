package com.chat.fjxy.other;

/**
 * Build settings: the API server and the WeChat app id.
 */
public final class AppConfig {

    /**
     * System property that points the app at its API server, e.g.
     * -Dfjxy.server=http://127.0.0.1:9000/api/ ; without it the app talks to port 8080 of this machine.
     */
    public static final String SERVER_PROPERTY = "fjxy.server";

    private static final String DEFAULT_HOST_URL = "http://127.0.0.1:8080/api/";

    /** WeChat open platform app id (placeholder, as the other keys). */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private AppConfig() {}

    /**
     * Base URL every relative API path is appended to; always ends with "/".
     */
    public static String getHostUrl() {
        String url = System.getProperty(SERVER_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            return DEFAULT_HOST_URL;
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getWXAppId() {
        return WX_APP_ID;
    }
}
