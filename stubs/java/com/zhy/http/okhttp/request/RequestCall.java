// Stand-in for com.zhy.http.okhttp.request.RequestCall (okhttputils 2.x): sends the request on the
// OkHttpUtils client; the callback parses on the background thread and hears of it on the main one.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class RequestCall {
    private final okhttp3.Request request;
    private final Exception buildError;

    public RequestCall(okhttp3.Request request, Exception buildError) {
        this.request = request;
        this.buildError = buildError;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(final Callback callback) {
        // The id is always 0, since the builders here have no id() setter, unlike the library's.
        final int id = 0;
        if (buildError != null) {
            onMain(() -> {
                callback.onError(null, buildError, id);
                callback.onAfter(id);
            });
            return;
        }
        onMain(() -> callback.onBefore(request, id));
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!callback.validateReponse(response, id)) {
                        fail(call, new IOException("HTTP " + response.code() + " " + response.message()));
                    } else {
                        final Object result = callback.parseNetworkResponse(response, id);
                        onMain(() -> {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        });
                    }
                } catch (Exception e) {
                    fail(call, e);
                } finally {
                    response.close();
                }
            }

            private void fail(final Call call, final Exception e) {
                onMain(() -> {
                    callback.onError(call, e, id);
                    callback.onAfter(id);
                });
            }
        });
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
