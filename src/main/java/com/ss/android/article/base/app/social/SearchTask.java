package com.ss.android.article.base.app.social;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.sdk.feed.BaseItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户信息查询线程实现类。
 */
public class SearchTask extends JsonUtils {

    /**
     * Keeps the application context so the task does not hold an Activity.
     */
    public SearchTask(Context _appContext, Handler _handler, SearchPage _request) {
        appContext = _appContext.getApplicationContext();
        handler = _handler;
        request = _request;
    }

    /**
     * 查询用户，在UI线程之外快速返回，用户信息加载的事件放入消息队列处理。
     */
    @Override
    public void run() {
        // Runs off the UI thread; the result reaches the handler's thread as a message.
        boolean success;
        success = query(appContext, request);
        // 10: 加载成功，11: 加载失败
        Message msg = handler.obtainMessage(success ? 10 : 11);
        // The same request object goes back, now holding the response fields.
        msg.obj = request;
        handler.sendMessage(msg);
    }

    /**
     * Fills request in place and returns true only when the server message is "success".
     */
    public static boolean query(Context context, SearchPage request) {

        boolean success = false;
        UrlBuilder builder;
        // Default code for any exception before a server reply is parsed.
        int errorCode = 18;

        try {

            builder = new UrlBuilder();

            // 构造请求
            if (!StringUtils.isEmpty(request.keyword)) {
                builder.setUrl(ApiUrls.RELATION_SEARCH);
                builder.addParam("type", request.type);
                builder.addParam("keyword", request.keyword);
                builder.addParam("offset", request.offset);
                builder.addParam("count", request.nextOffset);

                final String response = NetworkUtils.httpGet(-1, builder.build());
                // An empty response also returns false, with errorCode 18.
                if (!StringUtils.isEmpty(response)) {
                    JSONObject result = new JSONObject(response);

                    // 处理返回
                    String message = result.getString("message");
                    if ("success".equals(message)) { // 请求成功
                        request.loggedIn = result.optInt("login_status", 0) > 0;
                        request.hasMore = parseHasMore(result, false);
                        request.totalCount = result.optInt("total_count", 0);
                        // A missing data array throws, so the request fails with code 18.
                        JSONArray data = result.getJSONArray("data");
                        int size = data.length();
                        List items = new ArrayList();
                        for (int i = 0; i < size; i++) {
                            BaseItem item = BaseItem.fromJson(data.getJSONObject(i));
                            items.add(item);
                        }
                        request.results = items;
                        success = true;
                    } else { // 请求结果错误
                        // A server message other than success is reported as code 17.
                        errorCode = 17;
                        request.errorCode = errorCode;
                        Logger.e("SocialUserQueryThread", "get user list error: " + response);
                    }
                } else {
                    request.errorCode = errorCode;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions report the code that was current when they were thrown.
            request.errorCode = errorCode;
        }
        return success;
    }

    private final Context appContext;
    private final Handler handler;
    private final SearchPage request;
}
