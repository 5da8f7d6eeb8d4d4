// Stand-in for com.szw.framelibrary.utils.net.callback.JsonCallback (the app's base framework): an
// OkGo callback that turns the response body into the callback's generic type with Gson.
package com.szw.framelibrary.utils.net.callback;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import okhttp3.ResponseBody;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    /** kotlin.Unit payloads (NetEntity<Unit>) carry nothing: whatever the server puts there is skipped. */
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(Unit.class, new TypeAdapter<Unit>() {
        @Override
        public void write(JsonWriter out, Unit value) throws java.io.IOException {
            out.nullValue();
        }

        @Override
        public Unit read(JsonReader in) throws java.io.IOException {
            in.skipValue();
            return Unit.INSTANCE;
        }
    }).create();

    public JsonCallback() {
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) throw new JsonParseException("empty response body");
        T data = GSON.fromJson(body.charStream(), resolveType());
        if (data == null) throw new JsonParseException("empty response body");
        return data;
    }

    /** The T of JsonCallback as bound by the concrete subclass, one or more levels down. */
    private Type resolveType() {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> c = getClass();
        while (c != JsonCallback.class) {
            Type sup = c.getGenericSuperclass();
            Class<?> raw;
            if (sup instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) sup;
                raw = (Class<?>) p.getRawType();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                Type[] args = p.getActualTypeArguments();
                for (int i = 0; i < vars.length; i++) {
                    Type arg = args[i];
                    bound.put(vars[i], arg instanceof TypeVariable && bound.containsKey(arg) ? bound.get(arg) : arg);
                }
            } else {
                raw = (Class<?>) sup;
            }
            c = raw;
        }
        Type t = bound.get(JsonCallback.class.getTypeParameters()[0]);
        if (t == null || t instanceof TypeVariable) throw new JsonParseException("no type argument for " + getClass());
        return t;
    }
}
