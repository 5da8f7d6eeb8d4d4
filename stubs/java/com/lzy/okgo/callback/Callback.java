// Stand-in for com.lzy.okgo.callback.Callback (OkGo 3.x): what a request reports to. Every method
// but convertResponse runs on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    /** Before the request is built: headers added here go out with it. */
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    /** After onSuccess or onError. */
    void onFinish();

    void uploadProgress(Progress progress);

    /** On a background thread: the body as T. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
