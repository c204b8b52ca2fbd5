/*
 * Worker thread that resolves a video url with its params through
 * VideoPlayerActivity.resolveRedirect and logs the url before and after. It then posts one message
 * to the handler, either with the resolved url or reporting that none was found. The handler
 * processes that message on its own looper thread, so the caller reads the result there rather
 * than from this thread.
 */
package com.ss.android.article.base.activity;

import android.os.Handler;
import android.os.Message;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.StringUtils;

import java.util.HashMap;

public class VideoUrlLoader extends Thread
{
  private final Handler handler;
  private String url;
  private HashMap params;

  public VideoUrlLoader(Handler handler, String url, HashMap params)
  {
    this.handler = handler;
    this.url = url;
    this.params = params;
  }

  @Override
  public void run()
  {
    Logger.log("video_url", "url=" + this.url);
    // The resolution runs here on the worker thread, not on the handler's thread.
    String str = VideoPlayerActivity.resolveRedirect(this.url, this.params);
    Logger.log("video_url", "new_url=" + str);

    // 102 carries the resolved url, 103 reports that none was found
    Message msg = this.handler.obtainMessage();
    if (StringUtils.isEmpty(str)) {
      msg.what = 103;
    }
    else {
      msg.what = 102;
      msg.obj = str;
    }
    // An empty or null result still sends a message, so the handler hears back in both cases.
    this.handler.sendMessage(msg);
  }
}
