/*
 * Background thread that downloads a JSON list of playable streams and reports the result to the
 * activity's handler. On a success message it stores video_id in position and adds one
 * RequestParams per entry whose format is mp4 or 3gp: url goes in title, format in subtitle, site
 * in link, and any headers in extras. It then sends 100. An empty body, a message other than
 * success, an empty data array or any thrown error sends 101. urlList is filled on this thread
 * before the message is posted.
 */
package com.ss.android.article.base.activity;

import android.os.Message;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;

public class VideoUrlFetchThread extends Thread {
  private String url;
  final VideoPlayerActivity activity;

  public VideoUrlFetchThread(VideoPlayerActivity activity, String url) {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public void run() {
    // The message is obtained up front so every path, exceptions included, ends in exactly one
    // send.
    Message msg = activity.messageHelper.obtainMessage();
    try {
      String jsonStr = NetworkUtils.httpGet(30720, url);
      if (StringUtils.isEmpty(jsonStr)) {
        msg.what = 101;
      } else {
        JSONObject dataObj = new JSONObject(jsonStr);
        String message = dataObj.optString("message");
        if ("success".equals(message)) {
          activity.position = dataObj.optLong("video_id", -1);
          JSONArray videoArray = dataObj.getJSONArray("data");
          int length = videoArray.length();
          // A non-empty array whose entries all have other formats still sends 100 with nothing
          // added to urlList.
          if (length <= 0) {
            msg.what = 101;
          } else {
            for (int i = 0; i < length; i++) {
              JSONObject jObj = videoArray.getJSONObject(i);
              RequestParams param = new RequestParams(activity);
              param.title = jObj.optString("url");
              JSONObject headObj = jObj.optJSONObject("headers");
              if (headObj != null) {
                // Bad header values are dropped without error, and headers read before the failure
                // stay in extras.
                try {
                  Iterator it = headObj.keys();
                  while (it.hasNext()) {
                    String key = (String) it.next();
                    String value = headObj.getString(key);
                    param.extras.put(key, value);
                  }
                } catch (Exception e) {
                }
              }
              param.link = jObj.optString("site", "");
              String format = jObj.optString("format");
              if (("mp4".equals(format)) || ("3gp".equals(format))) {
                param.subtitle = format;
                activity.urlList.add(param);
              }
            }
            msg.what = 100;
          }
        } else {
          msg.what = 101;
        }
      }
    } catch (Throwable t) {
      msg.what = 101;
    }
    activity.messageHelper.sendMessage(msg);
  }
}
