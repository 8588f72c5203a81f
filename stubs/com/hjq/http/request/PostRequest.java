// Stands in for EasyHttp (com.hjq.http, not served): one POST built from an api object, sent with OkHttp.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestClient;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.FileContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class PostRequest {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final LifecycleOwner mLifecycleOwner;
    private IRequestApi mRequestApi;
    private String mPath = "";

    public PostRequest(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    /**
     * The api's getApi() is the path and its non-static, non-null fields are the parameters.
     */
    public PostRequest api(IRequestApi api) {
        mRequestApi = api;
        mPath = api.getApi();
        return this;
    }

    /**
     * A path without parameters.
     */
    public PostRequest api(String path) {
        mRequestApi = null;
        mPath = path;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void request(OnHttpListener<?> listener) {
        OnHttpListener<Object> httpListener = (OnHttpListener<Object>) listener;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start(httpListener);
        } else {
            MAIN_HANDLER.post(() -> start(httpListener));
        }
    }

    private void start(OnHttpListener<Object> listener) {
        Lifecycle lifecycle = mLifecycleOwner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        EasyConfig config = EasyConfig.getInstance();
        Type type = resultType(listener.getClass());
        Call call;
        try {
            OkHttpClient client = mRequestApi instanceof IRequestClient
                    ? ((IRequestClient) mRequestApi).getClient() : config.getClient();
            call = client.newCall(buildRequest(config));
        } catch (RuntimeException e) {
            listener.onFail(config.getHandler().requestFail(e));
            return;
        }
        LifecycleEventObserver observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                call.cancel();
            }
        };
        lifecycle.addObserver(observer);
        listener.onStart(call);
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                try (Response closing = response) {
                    result = config.getHandler().requestSucceed(closing, type);
                } catch (Exception e) {
                    finish(null, config.getHandler().requestFail(e));
                    return;
                }
                finish(result, null);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                finish(null, config.getHandler().requestFail(e));
            }

            private void finish(Object result, Exception error) {
                MAIN_HANDLER.post(() -> {
                    lifecycle.removeObserver(observer);
                    if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    }
                    if (error == null) {
                        listener.onSucceed(result);
                    } else {
                        listener.onFail(error);
                    }
                    listener.onEnd(call);
                });
            }
        });
    }

    private Request buildRequest(EasyConfig config) {
        String url = mPath.startsWith("http") ? mPath : config.getServer() + mPath;
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder.post(buildBody(params())).build();
    }

    private Map<String, Object> params() {
        Map<String, Object> params = new LinkedHashMap<>();
        if (mRequestApi == null) {
            return params;
        }
        // Field names are sent as they stand here; the real EasyHttp also honours its @HttpRename
        // and @HttpIgnore annotations, which this stub does not read.
        for (Field field : mRequestApi.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object value = field.get(mRequestApi);
                if (value != null) {
                    params.put(field.getName(), value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }

    private static RequestBody buildBody(Map<String, Object> params) {
        boolean multipart = false;
        for (Object value : params.values()) {
            multipart |= value instanceof File;
        }
        // Only form and multipart bodies are built here, while the real EasyHttp can also send the
        // parameters as a JSON body when the request asks for one.
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                form.add(param.getKey(), String.valueOf(param.getValue()));
            }
            return form.build();
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() instanceof File) {
                File file = (File) param.getValue();
                body.addFormDataPart(param.getKey(), file.getName(), fileBody(file));
            } else {
                body.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        return body.build();
    }

    private static RequestBody fileBody(File file) {
        String contentType = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = MediaType.parse(contentType != null ? contentType : "application/octet-stream");
        return new RequestBody() {

            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return file instanceof FileContentResolver ? -1 : file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                InputStream input = file instanceof FileContentResolver
                        ? ((FileContentResolver) file).openInputStream() : new FileInputStream(file);
                try (Source source = Okio.source(input)) {
                    sink.writeAll(source);
                }
            }
        };
    }

    /**
     * The type argument the listener was declared with, e.g. HttpData<UserBean> for
     * new HttpCallback<HttpData<UserBean>>(this) { ... }; Object when there is none.
     */
    private static Type resultType(Class<?> listenerClass) {
        for (Class<?> c = listenerClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == OnHttpListener.class) {
                    return typeArgument((ParameterizedType) type);
                }
            }
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType && ((ParameterizedType) superType).getRawType() == HttpCallback.class) {
                return typeArgument((ParameterizedType) superType);
            }
        }
        return Object.class;
    }

    private static Type typeArgument(ParameterizedType type) {
        Type argument = type.getActualTypeArguments()[0];
        return argument instanceof Class || argument instanceof ParameterizedType ? argument : Object.class;
    }
}
