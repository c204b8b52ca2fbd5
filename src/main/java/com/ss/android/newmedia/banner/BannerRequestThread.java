/*
 * Fetches the banner list for one screen type over HTTP, parses it into Banner objects and reports
 * the outcome to the caller's Handler. run performs the request and passes the body to
 * parseBanners. When parsing succeeds, the handler gets a message with what 0 carrying the list
 * and the raw JSON. When fetching or parsing fails, it gets an empty message with what 1.
 */
package com.ss.android.newmedia.banner;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.data.Banner;

import java.util.ArrayList;

import org.json.JSONObject;

public class BannerRequestThread extends JsonUtils
{
    public static String BANNER_KEY = "banner";

    public static String LIST_KEY = "list";

    private final Handler handler;

    private final String requestUrl;

    /**
     * Only screen_type is appended to the request query; every result message goes to the handler
     * given here.
     */
    public BannerRequestThread(Handler h, String category, String screen_type)
    {
        this.handler = h;
        this.requestUrl = ("http://api.example/service/3/app_components/?screen_type=" + screen_type);
    }

    /**
     * Maps display density to an asset folder name: 120 gives ldpi, 160 gives mdpi, and any other
     * value, such as 240 or 480, falls to hdpi.
     */
    public static String getDensityDirectory(Context context)
    {
        String str = "";
        switch (context.getResources().getDisplayMetrics().densityDpi)
        {
            default:
                str = "android_hdpi";
                break;
            case 120:
                str = "android_ldpi";
                break;
            case 160:
                str = "android_mdpi";
                break;
        }

        return str;
    }

    /**
     * On success the message's what stays 0 as new Message leaves it, and the bundle holds the
     * parsed list under "data" and the original text under "json_str". Invalid JSON or a missing
     * data array gives what 1, and any partly filled list is dropped.
     */
    protected void parseBanners(String str)
    {
        boolean success;
        ArrayList dataList = new ArrayList();

        try {
            success = Banner.parseList(new JSONObject(str), dataList);
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        if (!success)
        {
            this.handler.sendEmptyMessage(1);
        }
        else
        {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("data", dataList);
            bundle.putString("json_str", str);

            msg.setData(bundle);

            this.handler.sendMessage(msg);
        }
    }

    /**
     * Any Throwable from the request or from parseBanners is logged and reported as the same what
     * 1 failure message.
     */
    public void run()
    {
        try
        {
            String res = NetworkUtils.httpGet(-1, this.requestUrl);
            parseBanners(res);
        }
        catch (Throwable t)
        {
            Logger.debug("RecommendThread", "exception: " + t);
            this.handler.sendEmptyMessage(1);
        }
    }
}
