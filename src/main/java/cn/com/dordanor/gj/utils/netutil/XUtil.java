/*
 * Builds an xUtils form post from a map, sends it, and relays every xUtils callback to the
 * caller's MyCallBack. On success the reply text is parsed with one shared Gson into the type
 * resultType finds from the callback's class. A parse failure goes to onError in place of
 * onSuccess.
 */
package cn.com.dordanor.gj.utils.netutil;

import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Form posts through xUtils; the reply is parsed with Gson into the type argument of the
 * MyCallBack subclass (e.g. NetEntity&lt;User&gt;).
 */
public class XUtil {
    private static final Gson GSON = new Gson();

    public static <T> Callback.Cancelable Post(String url, Map<String, ?> map, final MyCallBack<T> callback) {
        RequestParams params = new RequestParams(url);
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                Object value = entry.getValue();
                // File values become file parts; null values are skipped; any other value is sent
                // as its String.valueOf text, e.g. 3 as "3".
                if (value instanceof File) {
                    params.addBodyParameter(entry.getKey(), (File) value);
                } else if (value != null) {
                    params.addBodyParameter(entry.getKey(), String.valueOf(value));
                }
            }
        }
        // Resolved once before sending: an anonymous new MyCallBack<NetEntity<User>>() {} yields
        // NetEntity<User>, while a plain new MyCallBack<...>() has no such superclass and yields
        // Object.
        final Type type = resultType(callback.getClass());
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                T parsed;
                try {
                    parsed = GSON.fromJson(result, type);
                } catch (RuntimeException e) {
                    callback.onError(e, false);
                    return;
                }
                callback.onSuccess(parsed);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callback.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }

    /** The T of the nearest MyCallBack&lt;T&gt; above the given class. */
    private static Type resultType(Class<?> c) {
        for (Class<?> k = c; k != null && k != MyCallBack.class; k = k.getSuperclass()) {
            Type sup = k.getGenericSuperclass();
            // Only a superclass written as MyCallBack<X> counts; the loop stops at MyCallBack
            // itself, whose own T is unresolved.
            if (sup instanceof ParameterizedType && ((ParameterizedType) sup).getRawType() == MyCallBack.class) {
                return ((ParameterizedType) sup).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
