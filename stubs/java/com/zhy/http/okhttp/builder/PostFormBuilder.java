// Stand-in for com.zhy.http.okhttp.builder.PostFormBuilder (okhttputils 2.x): a form-encoded POST.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    @Override
    public RequestCall build() {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) return new RequestCall(null, new IllegalArgumentException("bad url: " + url));
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null keys and values are skipped here. The library hands every entry to
            // FormBody.Builder.add, which fails on a null.
            if (e.getKey() != null && e.getValue() != null) form.add(e.getKey(), e.getValue());
        }
        return new RequestCall(new okhttp3.Request.Builder().url(parsed).post(form.build()).build(), null);
    }
}
