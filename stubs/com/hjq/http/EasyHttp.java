// Stands in for EasyHttp (com.hjq.http, not served): the entry point, POST only.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.PostRequest;

public final class EasyHttp {

    private EasyHttp() {}

    /**
     * Starts a POST request whose callbacks stop when the owner is destroyed.
     */
    public static PostRequest post(LifecycleOwner lifecycleOwner) {
        return new PostRequest(lifecycleOwner);
    }
}
