/*
 * Polls the app-activity endpoint for a count of new entries and keeps the result in a PageState.
 * Before each request, onRequestPrepared copies state.loadedAt into the payload. loadData sends it
 * as view_cursor, parses the JSON reply into a fresh PageState on params.extra and returns whether
 * that worked. onDataChanged then passes that state to applyResult. A successful load replaces the
 * state, exposes its newCount as lastState and stores showActivity in the app settings.
 */
package com.ss.android.article.base.app;

import android.content.Context;

import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.sdk.app.UpdateCounterHelper;
import com.ss.android.sdk.app.DataHolder;

import org.json.JSONObject;

public class RefreshCountLoader
  extends UpdateCounterHelper
{
  com.ss.android.article.base.ArticleAppData settings = com.ss.android.article.base.ArticleAppData.getAppData();
  private PageState state = new PageState(this);

  public RefreshCountLoader(Context context)
  {
    super(context);
  }

  public PageState getPageState()
  {
    return this.state;
  }

  @Override
  protected void onRequestPrepared(DataHolder params) {
    params.payload = this.state.loadedAt;
  }

  protected void setCursor(Long lastCursor) {
    this.state.loadedAt = lastCursor;
  }

  /**
   * refresh carries the load's success flag; on failure only status 105 changes anything,
   * resetting lastState to 0.
   */
  protected void applyResult(boolean refresh, int code, PageState sent) {
    if (refresh)
    {
      this.state = sent;
      this.lastState = this.state.newCount;
      this.settings.setAllowAppActivity(this.state.showActivity);
    }
    else if (code == 105) {
      this.lastState = 0;
    }
  }

  @Override
  protected void onDataChanged(boolean success, int status, Object result) {
    applyResult(success, status, (PageState)result);
  }

  @Override
  protected boolean shouldRefresh(Object cursor)
  {
    // Always asks for a refresh after storing the cursor.
    return updateCursor((Long)cursor);
  }

  @Override
  protected void onDataUpdated(Object cursor)
  {
    setCursor((Long)cursor);
  }

  @Override
  protected boolean canLoad() {
    return true;
  }

  @Override
  protected boolean loadData(DataHolder params) {
    try {
      Long lastCursor = (Long)params.payload;
      // A null cursor is sent as 0.
      long l = lastCursor == null ? 0L : lastCursor.longValue();
      StringBuilder urlBuilder = new StringBuilder(com.ss.android.article.base.ApiUrls.APP_ACTIVITY);
      urlBuilder.append("?view_cursor=").append(l);
      String str = com.ss.android.common.util.NetworkUtils.httpGet(-1, urlBuilder.toString());
      if (StringUtils.isEmpty(str)) {
        return false;
      }

      JSONObject json = new JSONObject(str);
      String message = json.optString("message");
      JSONObject data = json.optJSONObject("data");
      // Only a non-empty message equal to "success" with a data object counts. Missing fields fall
      // back to settings values, and loadedAt is carried over from the current state.
      if ((!StringUtils.isEmpty(message)) && (data != null) && ("success".equals(message))) {
        params.extra = new PageState(this);
        ((PageState)params.extra).newCount = data.optInt("new_count", 0);
        ((PageState)params.extra).showActivity = data.optInt("show_activity", this.settings.getAllowAppActivity());
        ((PageState)params.extra).latestCursor = data.optLong("latest_cursor", this.settings.getAppActivityViewCursor());
        ((PageState)params.extra).loadedAt = this.state.loadedAt;
        return true;
      }
    }
    catch (Throwable t) {
      // Any failure, JSON parsing included, becomes an error status and a false result.
      params.status = AppUtil.toErrorCode(this.context, t);
    }
    return false;
  }

  protected boolean updateCursor(Long lastCursor) {
    this.state.loadedAt = lastCursor;
    return true;
  }

  public void rewindCursor() {
    // Moves lastRefreshTime back by a fixed 1000000.
    this.lastRefreshTime -= 1000000L;
  }
}
