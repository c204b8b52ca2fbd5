package com.ss.android.sdk;

import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.app.CellItem;
import com.ss.android.sdk.feed.CountsUpdate;

import org.json.JSONObject;

public abstract class FeedItem
  implements CellItem
{
  public long behotTime;
  public int buryCount;
  public int commentCount;
  public int commentTotal;
  public int diggCount;
  /** Marks an item kept at the top; a merge can set it but never clears it. */
  public boolean stickyFlag;
  public boolean flagAq;
  public boolean flagAr = false;
  public final long itemId;
  public long lastRefreshAt;
  public int level;
  public long lastShownAt;
  public long nextRefreshAt;
  public int repinCount;
  public String shareUrl;
  public String tag;
  public final ContentType type;
  public boolean userBury;
  public boolean userDigg;
  public boolean userRepin;
  public boolean userDislike;

  protected FeedItem(ContentType paramContentType, long paramLong)
  {
    this.type = paramContentType;
    this.itemId = paramLong;
  }

  /**
   * Digg and bury counts only ever rise. The comment total takes any differing non-negative value.
   * Returns true if anything changed.
   */
  public boolean applyCounts(CountsUpdate paramCountsUpdate)
  {
    boolean bool = false;
    if (this.diggCount < paramCountsUpdate.diggCount)
    {
      this.diggCount = paramCountsUpdate.diggCount;
      bool = true;
    }
    if (this.buryCount < paramCountsUpdate.buryCount)
    {
      this.buryCount = paramCountsUpdate.buryCount;
      bool = true;
    }
    if ((this.commentTotal != paramCountsUpdate.commentCount) && (paramCountsUpdate.commentCount >= 0))
    {
      this.commentTotal = paramCountsUpdate.commentCount;
      bool = true;
    }
    return bool;
  }

  public boolean canRefresh(long paramLong)
  {
    // Allowed more than 10 minutes after the last refresh, and at least 20 seconds past
    // nextRefreshAt when that is set.
    return (paramLong - this.lastRefreshAt > 600000L) && ((this.nextRefreshAt <= 0L) || (paramLong - this.nextRefreshAt >= 20000L));
  }

  @Override
  public String getKey()
  {
    String str = this.tag;
    if (str == null)
      str = "";
    // E.g. itemId 42 with tag "a" gives "42a". A null tag gives "42".
    return this.itemId + str;
  }

  public String getShareUrl(String paramString)
  {
    if (StringUtils.isEmpty(this.shareUrl))
      return "";
    if (StringUtils.isEmpty(paramString))
      return this.shareUrl;
    String str = this.shareUrl;
    // An existing query string gets "&", otherwise "?". A '?' at index 0 is treated as absent.
    if (str.indexOf('?') > 0)
      return str + "&tt_from=" + paramString;
    return str + "?tt_from=" + paramString;
  }

  public long getTimeOffset()
  {
    return 0L;
  }

  @Override
  public boolean isValid()
  {
    return isRemoved();
  }

  public boolean isRemoved()
  {
    return false;
  }

  public String getTag()
  {
    return this.tag;
  }

  public void parseJson(JSONObject paramJSONObject)
  {
    this.tag = paramJSONObject.optString("tag", "");
    this.behotTime = paramJSONObject.optLong("behot_time");
    this.shareUrl = paramJSONObject.optString("share_url");
    this.commentTotal = paramJSONObject.optInt("comment_count");
    this.diggCount = paramJSONObject.optInt("digg_count");
    this.buryCount = paramJSONObject.optInt("bury_count");
    this.repinCount = paramJSONObject.optInt("repin_count");
    this.userDigg = paramJSONObject.optInt("user_digg") > 0;
    this.userBury = paramJSONObject.optInt("user_bury") > 0;
  }
}
