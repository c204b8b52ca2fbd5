/*
 * Reports a video that failed to play by posting a form to a fixed feedback endpoint with the
 * network type, article video id, format, URL and site.
 */
package com.ss.android.article.base.activity;

import android.content.Context;

import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class VideoFeedbackTask extends JsonUtils
{
  private Context context;
  private String url;
  private String format;
  private String site;
  private long articleId;

  public VideoFeedbackTask(Context context, String url, String format, String site, long articleId)
  {
    super(true);
    // The application context is kept, not the caller, so the task does not hold on to the
    // activity that started it.
    this.context = context.getApplicationContext();
    this.url = url;
    this.format = format;
    this.site = site;
    this.articleId = articleId;
  }

  @Override
  public void run() {
    try {
      String access = NetworkUtils.getNetworkTypeLabel(context);
      // Callers can pass empty strings for format and site; they are sent as empty values and not
      // left out.
      List postParams = new ArrayList();
      postParams.add(new BasicNameValuePair("access", access));
      postParams.add(new BasicNameValuePair("article_video_id", String.valueOf(articleId)));
      postParams.add(new BasicNameValuePair("format", format));
      postParams.add(new BasicNameValuePair("url", url));
      postParams.add(new BasicNameValuePair("site", site));
      NetworkUtils.postForm(20480, "http://ib.example/feedback/1/article_video/", postParams);
    } catch (Throwable e) {
    }
  }
}
