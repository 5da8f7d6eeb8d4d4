package cn.com.dordanor.gj.utils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import okhttp3.Response;

/**
 * okhttputils callback that parses the reply body with Gson into its type argument (e.g.
 * NetEntity&lt;CarDetailEntity&gt;); subclasses implement onResponse and onError.
 */
public abstract class GenericsCallback<T> extends Callback<T> {
    private static final Gson GSON = new Gson();

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        return GSON.fromJson(response.body().string(), resultType(getClass()));
    }

    /** The first concrete type argument above the given class, e.g. the X of GenericsCallback&lt;X&gt;. */
    static Type resultType(Class<?> c) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            Type sup = k.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                if (!(arg instanceof TypeVariable)) return arg;
            }
        }
        return Object.class;
    }
}
