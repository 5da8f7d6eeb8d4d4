// Stand-in for com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
// (PersistentCookieJar): the persistent cookies kept in SharedPreferences, one JSON entry each.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public class SharedPrefsCookiePersistor implements CookiePersistor {
    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    private static String key(Cookie c) {
        return (c.secure() ? "https" : "http") + "://" + c.domain() + c.path() + "|" + c.name();
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> list = new ArrayList<>();
        for (Object v : prefs.getAll().values()) {
            try {
                // Entries are JSON here. PersistentCookieJar stores each cookie as hex of a
                // Java-serialized SerializableCookie, which fails to parse here and is skipped.
                JSONObject o = new JSONObject((String) v);
                Cookie.Builder b = new Cookie.Builder().name(o.getString("name")).value(o.getString("value"))
                        .expiresAt(o.getLong("expiresAt")).path(o.getString("path"));
                if (o.getBoolean("hostOnly")) b.hostOnlyDomain(o.getString("domain"));
                else b.domain(o.getString("domain"));
                if (o.getBoolean("secure")) b.secure();
                if (o.getBoolean("httpOnly")) b.httpOnly();
                list.add(b.build());
            } catch (JSONException | RuntimeException e) {
                // an unreadable entry is skipped
            }
        }
        return list;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie c : cookies) {
            try {
                editor.putString(key(c), new JSONObject().put("name", c.name()).put("value", c.value())
                        .put("expiresAt", c.expiresAt()).put("domain", c.domain()).put("path", c.path())
                        .put("secure", c.secure()).put("httpOnly", c.httpOnly()).put("hostOnly", c.hostOnly())
                        .toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        editor.apply();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie c : cookies) editor.remove(key(c));
        editor.apply();
    }

    @Override
    public void clear() {
        prefs.edit().clear().apply();
    }
}
