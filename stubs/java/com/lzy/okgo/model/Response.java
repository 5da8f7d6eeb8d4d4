// Stand-in for com.lzy.okgo.model.Response (OkGo 3.x): the converted body, or the failure.
package com.lzy.okgo.model;

/**
 * Lacks OkGo's code(), headers(), isSuccessful() and raw getters, and rawCall is never read.
 */
public final class Response<T> {
    private T body;
    private Throwable exception;
    private okhttp3.Call rawCall;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, okhttp3.Call rawCall, okhttp3.Response rawResponse) {
        Response<T> r = new Response<>();
        r.body = body;
        r.rawCall = rawCall;
        r.rawResponse = rawResponse;
        return r;
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Call rawCall, okhttp3.Response rawResponse) {
        Response<T> r = new Response<>();
        r.exception = exception;
        r.rawCall = rawCall;
        r.rawResponse = rawResponse;
        return r;
    }

    public T body() {
        return body;
    }

    /** The HTTP status message, null when no answer came. */
    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }

    public Throwable getException() {
        return exception;
    }
}
