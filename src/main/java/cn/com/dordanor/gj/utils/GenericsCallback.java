package cn.com.dordanor.gj.utils;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import okhttp3.Response;

/**
 * okhttputils callback that parses the reply body with fastjson into its type argument (e.g.
 * NetEntity&lt;CarDetailEntity&gt;), through the setters: the category, brand and model beans copy
 * their ids and names into NameAndIdEntity there; subclasses implement onResponse and onError.
 */
public abstract class GenericsCallback<T> extends Callback<T> {
    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        return JSON.parseObject(response.body().string(), resultType(getClass()));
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
