// Stand-in for com.lzy.okgo.request.base.Request (OkGo 3.x): parameters, headers and tag of a
// request, sent asynchronously through okhttp; the callback hears of it on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * No common headers or params from the OkGo instance are merged in, and there is no cache mode or
 * retry count, unlike OkGo.
 */
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final Headers.Builder headers = new Headers.Builder();
    protected Object tag;

    public Request(String url) {
        this.url = url;
    }

    /** Each entry replaces the earlier values of its key unless isReplace is false. */
    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params, boolean... isReplace) {
        boolean replace = isReplace.length == 0 || isReplace[0];
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) this.params.put(e.getKey(), e.getValue(), replace);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace.length == 0 || isReplace[0]);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public HttpParams getParams() {
        return params;
    }

    /** The okhttp request, built after Callback.onStart. */
    protected abstract okhttp3.Request buildRequest(Callback<T> callback) throws IOException;

    public void execute(final Callback<T> callback) {
        runOnMain(() -> {
            callback.onStart(this);
            okhttp3.Request request;
            try {
                request = buildRequest(callback);
            } catch (Throwable e) {
                deliver(callback, Response.error(e, null, null));
                return;
            }
            OkGo.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(callback, Response.error(e, call, null));
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) {
                    Response<T> result;
                    try {
                        // Every non-2xx status becomes an error here, whereas OkGo 3 fails only
                        // 404 and 5xx and passes other codes to convertResponse.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + " " + response.message());
                        }
                        result = Response.success(callback.convertResponse(response), call, response);
                    } catch (Throwable e) {
                        result = Response.error(e, call, response);
                    } finally {
                        response.close();
                    }
                    deliver(callback, result);
                }
            });
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        runOnMain(() -> {
            if (response.getException() == null) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }

    protected static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
