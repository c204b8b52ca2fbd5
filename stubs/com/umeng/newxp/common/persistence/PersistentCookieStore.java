/* Stand-in for the ad SDK's PersistentCookieStore: an HttpClient cookie store kept in the app's preferences. */
package com.umeng.newxp.common.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Cookies that outlive the process: each is kept in a preferences file under name and domain,
 * with its value, domain, path and expiry.
 */
public class PersistentCookieStore implements CookieStore {
    private static final String PREFS = "munion_cookies";

    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void addCookie(Cookie cookie) {
        String key = cookie.getName() + "@" + cookie.getDomain();
        if (cookie.isExpired(new Date())) {
            prefs.edit().remove(key).commit();
            return;
        }
        Date expiry = cookie.getExpiryDate();
        String value = cookie.getName() + "\t" + cookie.getValue() + "\t" + cookie.getDomain() + "\t"
                + cookie.getPath() + "\t" + (expiry == null ? "" : String.valueOf(expiry.getTime()));
        prefs.edit().putString(key, value).commit();
    }

    @Override
    public synchronized List<Cookie> getCookies() {
        List<Cookie> cookies = new ArrayList<Cookie>();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            String[] f = String.valueOf(e.getValue()).split("\t", -1);
            if (f.length < 5) {
                continue;
            }
            BasicClientCookie c = new BasicClientCookie(f[0], f[1]);
            c.setDomain(f[2]);
            c.setPath(f[3]);
            if (f[4].length() > 0) {
                c.setExpiryDate(new Date(Long.parseLong(f[4])));
            }
            cookies.add(c);
        }
        return cookies;
    }

    @Override
    public synchronized boolean clearExpired(Date date) {
        boolean removed = false;
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie c : getCookies()) {
            if (c.isExpired(date)) {
                editor.remove(c.getName() + "@" + c.getDomain());
                removed = true;
            }
        }
        editor.commit();
        return removed;
    }

    @Override
    public synchronized void clear() {
        prefs.edit().clear().commit();
    }
}
