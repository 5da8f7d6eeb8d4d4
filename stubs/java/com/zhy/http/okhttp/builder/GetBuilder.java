// Stand-in for com.zhy.http.okhttp.builder.GetBuilder (okhttputils 2.x): params go into the query.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        // A missing or unparsable url reaches the callback's onError here. In the library,
        // OkHttp's Request.Builder throws it at build time.
        if (parsed == null) return new RequestCall(null, new IllegalArgumentException("bad url: " + url));
        HttpUrl.Builder b = parsed.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) b.addQueryParameter(e.getKey(), e.getValue());
        }
        return new RequestCall(new okhttp3.Request.Builder().url(b.build()).get().build(), null);
    }
}
