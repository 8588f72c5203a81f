// Stands in for EasyHttp (com.hjq.http, not served): a request that brings its own OkHttpClient.
package com.hjq.http.config;

import okhttp3.OkHttpClient;

public interface IRequestClient {

    OkHttpClient getClient();
}
