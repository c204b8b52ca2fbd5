package com.taobao.munion.utils;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.taobao.munion.common.MunionConfigManager;
import com.taobao.munion.common.MunionConfigManager.AppEnvironment;
import com.taobao.munion.net.BizResponse;
import com.taobao.munion.p4p.statistics.StatisticsManager;
import com.taobao.munion.p4p.statistics.model.StatisticsEvent;
import com.taobao.munion.requests.PointsRequest;
import com.taobao.munion.requests.RefreshRequest;
import com.taobao.munion.threadpool2.TaskRunner;
import com.umeng.newxp.common.persistence.PersistentCookieStore;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONObject;

public class PageUrlUtils {
    /**
     * The nick arrives URL-encoded and is decoded before storing; if decoding fails the raw value
     * is kept.
     */
    public static void saveLoginInfo(String nick, String avatar, String jifenbaoPoint, String jifenbaoNew) {
        try {
            nick = URLDecoder.decode(nick, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        SharedPreferences.Editor e = MunionConfigManager.getInstance().getContext().getSharedPreferences("prefs", 0)
                .edit();
        e.putString("nick", nick);
        e.putString("avatar", avatar);
        // Empty point values leave the stored ones unchanged rather than erasing them.
        if (!TextUtils.isEmpty(jifenbaoPoint)) {
            e.putString("jifenbao_point", jifenbaoPoint);
        }
        if (!TextUtils.isEmpty(jifenbaoNew)) {
            e.putString("jifenbao_new", jifenbaoNew);
        }
        e.commit();

        // The login flag lives in a separate file so the clear() in logout keeps it.
        SharedPreferences nlPrefs = MunionConfigManager.getInstance().getContext()
                .getSharedPreferences("prefs_has_login", 0);
        SharedPreferences.Editor editor = nlPrefs.edit();
        editor.putBoolean("haslogin", true);
        editor.commit();
    }

    public static void setLockEnabled(boolean enabled) {
        SharedPreferences.Editor e = MunionConfigManager.getInstance().getContext().getSharedPreferences("prefs", 0)
                .edit();
        // Writes the given flag.
        e.putBoolean("lockenabled", enabled);
        e.commit();
    }

    public static boolean importCookies() {
        // Only proceeds when the WebView has the nick cookie, used as the sign of a logged-in
        // session.
        String cookies = CookieManager.getInstance().getCookie("m.taobao.com");
        if (cookies != null && cookies.contains("_w_tb_nick=")) {
            PersistentCookieStore cookieStore = new PersistentCookieStore(MunionConfigManager.getInstance().getContext());
            String[] cookieList = cookies.split(";");
            for (int i = 0; i < cookieList.length; ++i) {
                String cookie = cookieList[i];
                // Split at the first "=" only, so a value containing "=" is kept whole.
                String[] nameVal = cookie.trim().split("=", 2);
                if (nameVal.length > 1) {
                    if (nameVal[0] != null && nameVal[0].contains("_w_tb_nick")) {
                        Bundle data = new Bundle();
                        data.putString("nick", nameVal[1]);
                        StatisticsManager.getInstance().updateUserInfo(data);
                    }
                    
                    // Every cookie is stored under ".taobao.com" with path "/", so it is sent to
                    // all its subdomains.
                    BasicClientCookie cookieObj = new BasicClientCookie(nameVal[0], nameVal[1]);
                    cookieObj.setDomain(".taobao.com");
                    cookieObj.setPath("/");
                    cookieStore.addCookie(cookieObj);
                }

            }

            return true;
        }
        return false;
    }

    /**
     * The refresh runs on a background task while logout runs at once on the calling thread, so
     * the request may run after the local state is cleared.
     */
    public static void startRefresh() {
        new TaskRunner(new Runnable() {
            @Override
            public void run() {
                RefreshRequest request = new RefreshRequest();
                request.sendRequest();
            }
        }, 1).start();

        PageUrlUtils.setLockEnabled(false);
        PageUrlUtils.logout();

    }

    public static void onEvent(String eventName) {
    }

    /**
     * 将登录页面的WebView cookie保存到持久化cookie存储
     * @param url
     */
    public static void cacheLoginCookie(String url) {
        LogUtil.logDebug("cacheLoginCookie " + url);
        URL u = null;
        try {
            u = new URL(url);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }

        // Only these login hosts are handled; any other URL, or one that fails to parse, is
        // ignored.
        if (u != null
                && ((u.getHost().contains("login.m.taobao.com") || u.getHost().contains("oauth.net"))
                        || (u.getHost().contains("oauth.daily.net")) || u.getHost().contains(
                        "login.waptest.taobao.com"))) {
            AppEnvironment env = MunionConfigManager.getInstance().getEnv();

            // Swaps the full URL for the host whose WebView cookies hold the session; a URL
            // matching no branch is used as is.
            if (url.contains("oauth.net")) {
                if (AppEnvironment.TEST == env) {
                    url = "login.waptest.taobao.com";
                } else if (AppEnvironment.PRODUCT == env) {
                    url = "m.taobao.com";
                } else {
                    url = "m.taobao.com";
                }
            } else if (url.contains("m.taobao.com")) {
                url = "m.taobao.com";
            } else if (url.contains("oauth.daily.net")) {
                url = "login.waptest.taobao.com";
            }

            String cookies = CookieManager.getInstance().getCookie(url);
            if (cookies != null && cookies.contains("_w_tb_nick=")) {
                
                StatisticsManager.getInstance().addEvent(new StatisticsEvent(3, 4));
                
                PersistentCookieStore cookieStore = new PersistentCookieStore(MunionConfigManager
                        .getInstance().getContext());
                String[] cookieList = cookies.split(";");
                for (int i = 0; i < cookieList.length; ++i) {
                    String cookie = cookieList[i];
                    String[] nameVal = cookie.trim().split("=", 2);
                    if (nameVal.length > 1) {
                        if (nameVal[0] != null && nameVal[0].contains("_w_tb_nick")) {
                            Bundle data = new Bundle();
                            data.putString("nick", nameVal[1]);
                            StatisticsManager.getInstance().updateUserInfo(data);
                        }
                        
                        BasicClientCookie cookieObj = new BasicClientCookie(nameVal[0], nameVal[1]);
                        // In TEST the cookies are bound to a fixed address instead of the taobao
                        // domain.
                        if (AppEnvironment.TEST == env) {
                            cookieObj.setDomain("10.232.135.91");
                        } else if (AppEnvironment.PRODUCT == env) {
                            cookieObj.setDomain(".taobao.com");
                        } else {
                            cookieObj.setDomain(".taobao.com");
                        }
                        cookieObj.setPath("/");

                        cookieStore.addCookie(cookieObj);
                        LogUtil.logDebug("add cookie " + nameVal[0]);
                    }

                }

                // Only an oauth.net login triggers a forced points fetch.
                if (u.getHost().contains("oauth.net")) {
                    PageUrlUtils.fetchPointsAsync(true);
                }
            }
        }
    }

    /**
     * Runs on a new raw thread each call; a failed or empty response changes nothing.
     */
    public static void fetchPointsAsync(final boolean forceRefresh) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PointsRequest request = new PointsRequest(MunionConfigManager.getInstance().getContext(),
                        forceRefresh);

                BizResponse response = request.sendRequest();
                if (response != null && response.isSuccess()) {
                    JSONObject jresult = response.getJSONObject("result");
                    if (jresult != null) {
                        JSONObject jItem = jresult.optJSONObject("item");
                        if (jItem != null) {
                            String jifenbaoPoint3 = jItem.optString("generalpoint");
                            String userId = jItem.optString("userid");
                            String jifenbaoNew3 = jItem.optString("newpoint");
                            LogUtil.logDebug("jifenbaoPoint = " + jifenbaoPoint3 + "jifenbaoNew = " + jifenbaoNew3);
                            // The avatar URL is built by putting userid into the template; a
                            // missing userid leaves that parameter empty.
                            PageUrlUtils.saveLoginInfo(
                                    jItem.optString("usernick"),
                                    "http://wwc.taobaocdn.com/avatar/getAvatar.do?userId=${userId}&width=160&height=160&type=sns"
                                            .replace("${userId}", userId), jifenbaoPoint3, jifenbaoNew3);

                        }
                    }

                }
            }
        }).start();
    }

    public static void logout() {
        SharedPreferences.Editor e = MunionConfigManager.getInstance().getContext().getSharedPreferences("prefs", 0)
                .edit();
        // Clears every key in "prefs", lockenabled and points included, and then stores an empty
        // nick.
        e.clear();
        e.putString("nick", "");
        e.commit();

        CookieManager.getInstance().removeAllCookie();

        PersistentCookieStore cookieStore = new PersistentCookieStore(MunionConfigManager.getInstance().getContext());
        cookieStore.clear();
    }

    public static String getNick() {
        return StringUtil.toStringOrEmpty(MunionConfigManager.getInstance().getContext()
                .getSharedPreferences("prefs", 0).getString("nick", null));
    }

    public static String getPoints() {
        return StringUtil.toStringOrEmpty(MunionConfigManager.getInstance().getContext()
                .getSharedPreferences("prefs", 0).getString("jifenbao_point", null));
    }

    /**
     * Unlike the other getters, this defaults to "0" when no new-points value is stored.
     */
    public static String getNewPoints() {
        return StringUtil.toStringOrEmpty(MunionConfigManager.getInstance().getContext()
                .getSharedPreferences("prefs", 0).getString("jifenbao_new", "0"));
    }

    public static void clearNewPoints() {
        SharedPreferences.Editor e = MunionConfigManager.getInstance().getContext().getSharedPreferences("prefs", 0)
                .edit();
        e.remove("jifenbao_new");
        e.commit();
    }

    /**
     * Reads the separate file, so this stays true after logout until it is rewritten.
     */
    public static boolean isLoggedIn() {
        SharedPreferences prefs = MunionConfigManager.getInstance().getContext()
                .getSharedPreferences("prefs_has_login", 0);
        return prefs.getBoolean("haslogin", false);
    }

    public static boolean isLockEnabled() {
        return MunionConfigManager.getInstance().getContext().getSharedPreferences("prefs", 0)
                .getBoolean("lockenabled", false);
    }

    public static String getAvatar() {
        return StringUtil.toStringOrEmpty(MunionConfigManager.getInstance().getContext()
                .getSharedPreferences("prefs", 0).getString("avatar", null));
    }
}
