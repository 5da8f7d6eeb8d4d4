// Stand-in for com.franmontiel.persistentcookiejar.ClearableCookieJar (PersistentCookieJar, not
// served by any registry): a cookie jar that can be emptied.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
    /** Drops the session cookies, keeps the persistent ones. */
    void clearSession();

    void clear();
}
