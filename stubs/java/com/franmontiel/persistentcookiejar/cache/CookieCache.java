// Stand-in for com.franmontiel.persistentcookiejar.cache.CookieCache (PersistentCookieJar).
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {
    /** A cookie replaces the one of the same name, domain and path. */
    void addAll(Collection<Cookie> cookies);

    void clear();
}
