// Stands in for EasyHttp (com.hjq.http, not served): the global client, server, handler and headers.
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    private final OkHttpClient mClient;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private String mServer = "";
    private IRequestHandler mHandler;

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig getInstance() {
        if (sConfig == null) {
            throw new IllegalStateException("EasyConfig.with(client)...into() has not been called");
        }
        return sConfig;
    }

    /**
     * Base URL that every relative api path is appended to, e.g. "http://host:8080/api/".
     */
    public EasyConfig setServer(String server) {
        mServer = server;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        mHandler = handler;
        return this;
    }

    /**
     * Sent with every request; a later call with the same key replaces the value, a null value is not sent.
     */
    public EasyConfig addHeader(String key, String value) {
        synchronized (mHeaders) {
            mHeaders.put(key, value);
        }
        return this;
    }

    public void into() {
        sConfig = this;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public String getServer() {
        return mServer;
    }

    public IRequestHandler getHandler() {
        return mHandler;
    }

    public Map<String, String> getHeaders() {
        synchronized (mHeaders) {
            return new LinkedHashMap<>(mHeaders);
        }
    }
}
