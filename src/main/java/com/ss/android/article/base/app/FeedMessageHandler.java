/*
 * Delivers finished feed requests to a listener on the handler's thread. Only messages 10
 * (success) and 11 (failure) that carry a FeedRequest are handled; all others are ignored. The
 * listener is held weakly, so results are dropped once it has been collected. Only the application
 * context is kept, for the installed-app checks.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ss.android.newmedia.AppUtil;
import com.ss.android.sdk.app.SpipeData;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public class FeedMessageHandler extends Handler
{
  private final Context appContext;
  private final WeakReference listenerRef;

  public FeedMessageHandler(FeedResultListener listener, Context context)
  {
    this.listenerRef = new WeakReference(listener);
    this.appContext = context.getApplicationContext();
  }

  @Override
  public void handleMessage(Message msg)
  {
    if ((msg.what != 10) && (msg.what != 11))
      return;
    Object o = msg.obj;
    if (!(o instanceof FeedRequest))
      return;
    boolean bool = false;
    FeedRequest req = (FeedRequest)o;
    // Source code 105 resets the shared session before anything else, even when no listener
    // remains.
    if (req.source == 105) {
      SpipeData.getInstance().resetSession();
    }
    if (msg.what == 10) {
      bool = true;
    }
    FeedResultListener listener = (FeedResultListener)this.listenerRef.get();
    if (listener != null) {
      if ((bool) && (req != null) || (req.items != null)) {
        Iterator iterator = req.items.iterator();
        while (iterator.hasNext()) {
          ArticleImageInfo info = (ArticleImageInfo)iterator.next();
          // App ads that are flagged, marked hideIfExists, and whose package or open URL can
          // already be handled on the device are removed from the list before delivery.
          if (((info instanceof AdEssay)) && (((AdEssay)info).flagged) && (AdEssay.TYPE_APP.equals(((AdEssay)info).type2)) && (((AdEssay)info).hideIfExists) && (AppUtil.canOpenUrl(this.appContext, ((AdEssay)info).packageName, ((AdEssay)info).openUrl))) {
            iterator.remove();
          }
        }
      }
      listener.onFeedResult(bool, req);
    }
  }
}
