/*
 * Holds the shared state of a feed entry: its fixed type and id, counters, user flags and refresh
 * timestamps. parseJson fills the fields from a server object, and applyCounts merges later count
 * updates. canRefresh rate-limits refreshes, while getKey and getShareUrl derive strings from the
 * stored values.
 */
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

  protected FeedItem(ContentType type, long itemId)
  {
    this.type = type;
    this.itemId = itemId;
  }

  /**
   * Digg and bury counts only grow, while the comment total takes any different non-negative
   * value. For example, a digg count of 5 with an update of 3 stays 5. Returns true if any field
   * changed.
   */
  public boolean applyCounts(CountsUpdate update)
  {
    boolean bool = false;
    if (this.diggCount < update.diggCount)
    {
      this.diggCount = update.diggCount;
      bool = true;
    }
    if (this.buryCount < update.buryCount)
    {
      this.buryCount = update.buryCount;
      bool = true;
    }
    if ((this.commentTotal != update.commentCount) && (update.commentCount >= 0))
    {
      this.commentTotal = update.commentCount;
      bool = true;
    }
    return bool;
  }

  public boolean canRefresh(long now)
  {
    // True only when the last refresh is over 10 minutes old and nextRefreshAt is unset or at
    // least 20 seconds past.
    return (now - this.lastRefreshAt > 600000L) && ((this.nextRefreshAt <= 0L) || (now - this.nextRefreshAt >= 20000L));
  }

  @Override
  public String getKey()
  {
    // Item id followed by the tag, so id 42 with tag x gives 42x and a null tag gives 42.
    String str = this.tag;
    if (str == null)
      str = "";
    return this.itemId + str;
  }

  public String getShareUrl(String from)
  {
    if (StringUtils.isEmpty(this.shareUrl))
      return "";
    if (StringUtils.isEmpty(from))
      return this.shareUrl;
    String str = this.shareUrl;
    // Appends tt_from with & when a ? follows the first character, otherwise with ?.
    if (str.indexOf('?') > 0)
      return str + "&tt_from=" + from;
    return str + "?tt_from=" + from;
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

  public void parseJson(JSONObject json)
  {
    // Missing counts become 0, and user flags are true only for positive values.
    this.tag = json.optString("tag", "");
    this.behotTime = json.optLong("behot_time");
    this.shareUrl = json.optString("share_url");
    this.commentTotal = json.optInt("comment_count");
    this.diggCount = json.optInt("digg_count");
    this.buryCount = json.optInt("bury_count");
    this.repinCount = json.optInt("repin_count");
    this.userDigg = json.optInt("user_digg") > 0;
    this.userBury = json.optInt("user_bury") > 0;
  }
}
