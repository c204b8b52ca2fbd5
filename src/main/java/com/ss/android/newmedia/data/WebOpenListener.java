/*
 * Handles the web button of the dialog from AdAction.showAction, which adds it only when webUrl is
 * non-empty. http(s) URLs open in BrowserActivity and other schemes through ACTION_VIEW, and
 * launch failures are swallowed. The preview event is logged for a positive ad id whether or not
 * the launch worked.
 */
package com.ss.android.newmedia.data;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.common.event.EventLogger;
import com.ss.android.sdk.activity.BrowserActivity;

class WebOpenListener
  implements DialogInterface.OnClickListener
{
  final AdAction adAction;
  final Context context;

  WebOpenListener(AdAction adAction, Context context)
  {
    this.adAction = adAction;
    this.context = context;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    try
    {
      if ((this.adAction.webUrl.startsWith("http://")) || (this.adAction.webUrl.startsWith("https://")))
      {
        Intent browserIntent = new Intent(this.context, BrowserActivity.class);
        browserIntent.setData(Uri.parse(this.adAction.webUrl));
        this.context.startActivity(browserIntent);
      }
      else
      {
        Uri uri = Uri.parse(this.adAction.webUrl);
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
        this.context.startActivity(viewIntent);
      }
    }
    catch (Exception e)
    {
    }
    if (this.adAction.adId > 0L)
      EventLogger.onEvent(this.context, "notify", "tips_alert_preview", this.adAction.adId, 0L);
  }
}
