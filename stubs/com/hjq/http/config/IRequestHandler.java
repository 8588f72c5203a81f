// Stands in for EasyHttp (com.hjq.http, not served): turns a response or a failure into what the listener gets.
package com.hjq.http.config;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {

    /**
     * Runs off the main thread. Returns the result for onSucceed, or throws to reach onFail.
     */
    Object requestSucceed(Response response, Type type) throws Exception;

    /**
     * Runs off the main thread. Returns the exception passed to onFail.
     */
    Exception requestFail(Exception e);
}
