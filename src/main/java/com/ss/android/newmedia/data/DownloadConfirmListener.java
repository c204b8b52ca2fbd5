/*
 * Reacts to the download confirmation dialog. Confirming opens the download URL and logs the
 * download event; cancelling or dismissing logs "download_cancel" for the same ad.
 */
package com.ss.android.newmedia.data;

import android.content.Context;

import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.AppUtil;

final class DownloadConfirmListener
  implements DownloadDialogListener
{
  final long adId;
  final Context context;
  final String deepLink;
  final String eventTag;
  final String fallbackUrl;
  final String label;

  /**
   * AdAction.handleAdClickFull passes its event tag as label and its download label as eventTag.
   * The label field is therefore logged as the event tag and eventTag as the label, matching the
   * pair its direct-download path logs.
   */
  DownloadConfirmListener(String deepLink, String fallbackUrl, Context context, String label, String eventTag, long adId)
  {
    this.deepLink = deepLink;
    this.fallbackUrl = fallbackUrl;
    this.context = context;
    this.label = label;
    this.eventTag = eventTag;
    this.adId = adId;
  }

  public void onDismiss()
  {
    EventLogger.onEvent(this.context, this.label, "download_cancel", this.adId, 0L);
  }

  public void onNegative()
  {
    EventLogger.onEvent(this.context, this.label, "download_cancel", this.adId, 0L);
  }

  public void onPositive()
  {
    AppUtil.openUrl(this.deepLink, this.fallbackUrl, this.context, true);
    EventLogger.onEvent(this.context, this.label, this.eventTag, this.adId, 0L);
  }
}
