/*
 * Turns raw OkHttp responses into parsed objects for the request library and maps failures to
 * messages for the user. requestSucceed rejects any non-2xx status, parses the body with Gson into
 * the requested type and, when the result is an HttpData, rejects every code other than 1 with the
 * server's own message. requestFail swaps known failure types for fixed messages and keeps the
 * original as the cause.
 */
package com.chat.fjxy.http.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hjq.http.config.IRequestHandler;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import okhttp3.Response;

public final class RequestHandler implements IRequestHandler {

    private final Gson mGson = new Gson();

    @Override
    public Object requestSucceed(Response response, Type type) throws Exception {
        if (!response.isSuccessful()) {
            throw new Exception("服务器响应异常（" + response.code() + "），请稍后再试");
        }
        Object result = mGson.fromJson(response.body().string(), type);
        if (result instanceof HttpData && ((HttpData<?>) result).getCode() != 1) {
            throw new Exception(((HttpData<?>) result).getMessage());
        }
        return result;
    }

    @Override
    public Exception requestFail(Exception e) {
        if (e instanceof SocketTimeoutException) {
            return new Exception("服务器请求超时，请稍后再试", e);
        }
        if (e instanceof JsonParseException) {
            return new Exception("数据解析异常，请稍后再试", e);
        }
        // Tested after SocketTimeoutException because a timeout is itself an IOException; swapping
        // the order would show the network message for timeouts.
        if (e instanceof IOException) {
            return new Exception("网络连接异常，请检查网络", e);
        }
        return e;
    }
}
