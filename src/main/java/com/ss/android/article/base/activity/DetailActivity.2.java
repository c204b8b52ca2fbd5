package com.ss.android.article.base.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ImageFileHelper;
import com.ss.android.article.base.R;
import com.ss.android.common.ui.view.FullscreenVideoFrame;
import com.ss.android.newmedia.data.AdImage;
import com.ss.android.sdk.app.ThemeUtils;
import com.ss.android.sdk.feed.Comment;
import com.ss.android.sdk.feed.CommentLoadEvent;
import com.ss.android.sdk.share.ShareHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DetailActivity extends com.ss.android.common.activity.BaseActivity
    implements com.ss.android.article.base.app.DetailMoreActionListener, com.ss.android.article.base.app.ArticleDetailListener, com.ss.android.article.base.ImageFetchListener, com.ss.android.common.util.HandlerCallback, com.ss.android.newmedia.app.DetailPageListener, com.ss.android.newmedia.app.ReadTrackingListener, com.ss.android.newmedia.app.ActivityCallback, com.ss.android.sdk.app.OnItemActionListener, com.ss.android.sdk.app.OnStateChangedListener, com.ss.android.sdk.OnCommentPostedListener
  {
  static final boolean DEBUG_MODE = com.ss.android.newmedia.app.AppDebug.isDebug();
  private int mCommentScrollThreshold;
  private int contentHeight;
  private final InputFilter[] commentFilters;
  private final Map itemStateMap;
  int mLoadState;
  private boolean isVideoLoaded;
  long elapsedTime;
  boolean nightMode;
  boolean isShareEnabled;
  TextView backButton;
  TextView titleView;
  TextView mTimeText;
  ProgressBar loadingBar;
  ImageView loadProgress;
  View addressLayout;
  ImageView addressRefresh;
  ClipDrawable progressDrawable;
  View bottomBar2;
  View bottomBarView;
  View actionButton;
  MenuItem favorMenuItem;
  MenuItem fontMenuItem;
  MenuItem commentMenuItem;
  MenuItem dislikeMenuItem;
  MenuItem mMenuCopyLink;
  MenuItem mMenuReport;
  MenuItem garbageMenuItem;
  FullscreenVideoFrame fullscreenFrame;
  View customView;
  WebChromeClient.CustomViewCallback customViewCallback;
  com.ss.android.newmedia.app.FavorManager favorManager;
  com.ss.android.sdk.app.DiggBuryPresenter actionController;
  long enterTime;
  List articleItems;
  com.ss.android.common.util.SafeHandler uiHandler;
  protected Context appContext;
  protected com.ss.android.sdk.CommentDialog commentDialog;
  protected String pendingText;
  protected com.ss.android.sdk.app.SpipeData accountManager;
  int enterFrom;
  protected boolean commentsLoaded;
  long groupId;
  ArticleViewHolder currentPage;
  int lastPendingIndex;
  boolean mRefreshing;
  boolean isReported;
  boolean isPending;
  com.ss.android.common.loader.AsyncLoader commentLoader;
  IWXAPI wxApi;
  ArticleAppData appData;
  List commentList;
  com.ss.android.article.base.cache.ArticleCache articleStore;
  private WeakReference mProgressDialogRef;
  private Comment adEventHandler;

  /**
   * Moves the current page's list to a comment position; mode 1 selects the adapter's last
   * position, 2 its first, 3 the top of the list, 4 the first row after one header, anything else
   * the first row after all headers. Does nothing while a load is in progress or when no page is
   * current.
   */
  private void refreshCommentPosition(boolean paramBoolean1, int paramInt, boolean paramBoolean2)
  {
    if (isLoadingNow())
      return;
    ArticleViewHolder localArticleViewHolder = getCurrentWebPage();
    if (localArticleViewHolder == null)
      return;
    int i = localArticleViewHolder.listView.getHeaderViewsCount();
    com.ss.android.article.base.app.ArticleItem localArticleItem = getCurrentArticle();
    // For a natant article the requested mode is ignored: the third argument chooses between the
    // adapter's first position (2) and the top of the list (3).
    if ((localArticleItem != null) && (localArticleItem.isNatant()))
    {
      if (paramBoolean2)
        paramInt = 2;
      else
        paramInt = 3;
    }
    int j;
    switch (paramInt)
    {
    case 1:
      j = localArticleViewHolder.adapter.getLastPosition();
      break;
    case 2:
      j = localArticleViewHolder.adapter.getFirstPosition();
      break;
    case 3:
      j = 0;
      // Mode 3 also zeroes the header count so the selection is absolute row 0, above any header
      // views.
      i = 0;
      break;
    case 4:
      // Mode 4 counts exactly one header regardless of how many the list has, so the selection is
      // row 1.
      i = 1;
      j = 0;
      break;
    default:
      j = 0;
      break;
    }
    // Exceptions from notifying or selecting are swallowed so a list in an inconsistent state does
    // not abort the refresh or load that follows.
    try
    {
      localArticleViewHolder.adapter.notifyDataSetChanged();
      // The selection is offset by the header count because list positions include header views;
      // with 2 headers and a first position of 5, row 7 is selected.
      localArticleViewHolder.listView.setSelection(j + i);
    }
    catch (Exception localException)
    {
    }
    if (localArticleViewHolder.adapter.needsRefresh)
      localArticleViewHolder.adapter.needsRefresh = false;
    // True refreshes the scroll view in place; false reloads the whole current page instead.
    if (paramBoolean1)
      localArticleViewHolder.scrollView.refresh();
    else
      loadCurrentPage();
  }

  /**
   * Menu visibility is only adjusted in debug mode; in other builds this returns before touching
   * menus and before reporting the detail mode.
   */
  private void updateMenuItems()
  {
    if (!DEBUG_MODE)
      return;
    switch (getDetailType())
    {
    case 0:
      this.actionButton.setVisibility(8);
      if (this.favorMenuItem != null)
        this.favorMenuItem.setVisible(false);
      if (this.commentMenuItem != null)
        this.commentMenuItem.setVisible(true);
      if (this.fontMenuItem != null)
        this.fontMenuItem.setVisible(true);
      if (this.dislikeMenuItem != null)
        this.dislikeMenuItem.setVisible(true);
      if (this.mMenuReport != null)
        this.mMenuReport.setVisible(true);
      if (this.mMenuCopyLink != null)
        this.mMenuCopyLink.setVisible(true);
      if (this.garbageMenuItem != null)
        this.garbageMenuItem.setVisible(true);
      break;
    case 1:
    case 2:
      this.actionButton.setVisibility(8);
      if (this.favorMenuItem != null)
        this.favorMenuItem.setVisible(true);
      if (this.commentMenuItem != null)
        this.commentMenuItem.setVisible(false);
      if (this.fontMenuItem != null)
        this.fontMenuItem.setVisible(false);
      if (this.dislikeMenuItem != null)
        this.dislikeMenuItem.setVisible(true);
      if (this.mMenuReport != null)
        this.mMenuReport.setVisible(true);
      if (this.mMenuCopyLink != null)
        this.mMenuCopyLink.setVisible(true);
      if (this.garbageMenuItem != null)
        this.garbageMenuItem.setVisible(true);
      break;
    // Type 3 hides every menu item and leaves the action button as it was, unlike types 0 to 2,
    // which hide the action button.
    case 3:
      if (this.favorMenuItem != null)
        this.favorMenuItem.setVisible(false);
      if (this.commentMenuItem != null)
        this.commentMenuItem.setVisible(false);
      if (this.fontMenuItem != null)
        this.fontMenuItem.setVisible(false);
      if (this.dislikeMenuItem != null)
        this.dislikeMenuItem.setVisible(false);
      if (this.mMenuReport != null)
        this.mMenuReport.setVisible(false);
      if (this.mMenuCopyLink != null)
        this.mMenuCopyLink.setVisible(false);
      if (this.garbageMenuItem != null)
        this.garbageMenuItem.setVisible(false);
      break;
    default:
      break;
    }
    reportDetailMode();
  }

  private void showTranscodeDialog()
  {
    AutoTranscodeDialogListener localDialogListener = new AutoTranscodeDialogListener(this);
    AlertDialog.Builder localBuilder = this.appData.createAlertDialog(this);
    localBuilder.setTitle(R.string.tip);
    localBuilder.setMessage(R.string.detail_transform_hint);
    localBuilder.setNegativeButton(R.string.label_cancel, localDialogListener);
    localBuilder.setPositiveButton(R.string.label_confirm, localDialogListener);
    localBuilder.show();
    // The hint is recorded as shown as soon as the dialog opens, whether or not the user answers
    // it.
    this.appData.recordTransformHint();
    logDetailEvent("auto_transcode_window");
  }

  private void checkPendingCommentScroll()
  {
    if (this.commentsLoaded)
    {
      // The flag is cleared before scrolling so the pending scroll runs once per load.
      this.commentsLoaded = false;
      refreshCommentPosition(true, 2, true);
    }
  }

  /**
   * Requests the next page of newer comments. It returns early when there is no bundle, the bundle
   * belongs to another group, the newer page is empty, or a newer-page request is already in
   * flight.
   */
  private void loadMoreComments()
  {
    ArticleViewHolder localArticleViewHolder = getCurrentWebPage();
    if ((localArticleViewHolder == null) || (localArticleViewHolder.commentBundle == null))
      return;
    com.ss.android.article.base.app.ArticleEntry localArticleEntry = getCurrentItem();
    if (localArticleEntry == null)
      return;
    com.ss.android.article.base.app.ArticleItem localArticleItem = localArticleEntry.article;
    // A group id mismatch means the bundle is stale from a previously shown article, so it is not
    // extended.
    if ((localArticleItem == null) || (localArticleItem.groupId != localArticleViewHolder.commentBundle.groupId))
      return;
    if ((localArticleViewHolder.commentBundle.newerPage.items.isEmpty()) || (localArticleViewHolder.commentBundle.requested[1]))
      return;
    int i;
    if (!localArticleViewHolder.commentBundle.newerPage.hasMore)
    {
      i = 0;
    }
    else if (!com.ss.android.common.util.NetworkUtils.isConnected(this.appContext))
    {
      // 12 is passed to the counter update as the state for no network; 0 means no error.
      i = 12;
    }
    else
    {
      int j = localArticleViewHolder.commentBundle.newerPage.offset;
      CommentLoadEvent localCommentLoadEvent = new CommentLoadEvent(0, localArticleItem, 1, j, 20, 0L, true);
      new com.ss.android.sdk.app.CommentPoster(this.appContext, this.uiHandler, localCommentLoadEvent).execute();
      // The in-flight flag at index 1 blocks duplicate newer-page requests until the result clears
      // it.
      localArticleViewHolder.commentBundle.requested[1] = true;
      // finish_comment is logged at most once per page holder.
      if (!localArticleViewHolder.finishTracked)
      {
        localArticleViewHolder.finishTracked = true;
        logArticleEvent("finish_comment", localArticleItem.groupId, localArticleEntry.sortTime);
      }
      i = 0;
    }
    updateCommentCounters(localArticleViewHolder.adapter, localArticleViewHolder.commentBundle, 0, i);
    localArticleViewHolder.adapter.notifyDataSetChanged();
  }

  /**
   * Loads or shows comments for the current article. It creates the first request when no bundle
   * exists, binds a ready bundle the first time it is seen, and otherwise pages older comments,
   * with index 2 as the in-flight flag.
   */
  private void handlePostComment()
  {
    ArticleViewHolder localArticleViewHolder = getCurrentWebPage();
    if (localArticleViewHolder == null)
      return;
    com.ss.android.article.base.app.ArticleItem localArticleItem = null;
    com.ss.android.article.base.app.ArticleEntry localArticleEntry = getCurrentItem();
    if (localArticleEntry != null)
      localArticleItem = localArticleEntry.article;
    if (localArticleItem == null)
    {
      localArticleViewHolder.commentStatus.hide();
      return;
    }
    // The previous value is read before the flag is set, so only the first call on a holder can
    // take the bind branch below.
    boolean bool1 = localArticleViewHolder.commentRequested;
    localArticleViewHolder.commentRequested = true;
    com.ss.android.sdk.app.CommentBundle localCommentBundle = localArticleViewHolder.commentBundle;
    if (localCommentBundle == null)
    {
      if (com.ss.android.common.util.NetworkUtils.isConnected(this.appContext))
      {
        // -2 is the initial-load direction, as opposed to 1 (newer) and 2 (older) used for paging;
        // it goes through the cached loader keyed by group id.
        CommentLoadEvent localCommentLoadEvent1 = new CommentLoadEvent(0, localArticleItem, -2, 0, 20, 0L, true);
        this.commentLoader.load(Long.valueOf(localArticleItem.groupId), localCommentLoadEvent1, null, null);
        localArticleViewHolder.commentStatus.showLoading();
        return;
      }
      localArticleViewHolder.commentStatus.showNetworkError();
      return;
    }
    if (localArticleItem.groupId != localCommentBundle.groupId)
    {
      localArticleViewHolder.commentStatus.hide();
      return;
    }
    if ((!bool1) && (localArticleViewHolder.adapter.isReady()))
    {
      bindCommentList(localArticleViewHolder, localCommentBundle);
      if (!localArticleViewHolder.enterTracked)
      {
        localArticleViewHolder.enterTracked = true;
        logArticleEvent("enter_comment", localArticleItem.groupId, localArticleEntry.sortTime);
      }
      return;
    }
    // Nothing more to page when the older list is empty or reports no more items, so the status is
    // hidden.
    if ((localCommentBundle.olderPage.items.isEmpty()) || (!localCommentBundle.olderPage.hasMore))
    {
      localArticleViewHolder.commentStatus.hide();
      return;
    }
    // A request is already in flight, so only the loading state is shown and no second request is
    // sent.
    if (localCommentBundle.requested[2])
    {
      localArticleViewHolder.commentStatus.showLoading();
      return;
    }
    if (!com.ss.android.common.util.NetworkUtils.isConnected(this.appContext))
    {
      localArticleViewHolder.commentStatus.showNetworkError();
      return;
    }
    localCommentBundle.requested[2] = true;
    localArticleViewHolder.commentStatus.showLoading();
    int i = localCommentBundle.olderPage.offset;
    CommentLoadEvent localCommentLoadEvent2 = new CommentLoadEvent(0, localArticleItem, 2, i, 20, 0L, true);
    new com.ss.android.sdk.app.CommentPoster(this.appContext, this.uiHandler, localCommentLoadEvent2).execute();
    if (!localArticleViewHolder.finishTracked)
    {
      localArticleViewHolder.finishTracked = true;
      logArticleEvent("finish_comment", localArticleItem.groupId, localArticleEntry.sortTime);
    }
  }

  /**
   * Returns the snapshot for the current web view's URL with its parameters stripped, creating one
   * on first sight. It returns null for an empty URL or about:blank so placeholder pages are never
   * recorded.
   */
  final PageSnapshot getCurrentWebPageRecord()
  {
    if ((this.currentPage == null) || (this.currentPage.webView == null))
      return null;
    String str1 = this.currentPage.webView.getOriginalUrl();
    if ((com.ss.android.common.util.StringUtils.isEmpty(str1)) || (str1.equals("about:blank")))
      return null;
    String str2 = stripUrlParams(str1);
    PageSnapshot localPageSnapshot = (PageSnapshot)this.itemStateMap.get(str2);
    if (localPageSnapshot == null)
    {
      localPageSnapshot = new PageSnapshot();
      localPageSnapshot.url = str2;
      // A new snapshot takes the map size as its value, so entries are numbered 0, 1, 2 in
      // first-seen order.
      localPageSnapshot.scrollState = this.itemStateMap.size();
      this.itemStateMap.put(str2, localPageSnapshot);
    }
    return localPageSnapshot;
  }

  /**
   * Logs the article's special display mode once per activity; the isVideoLoaded flag guards
   * against repeats. Types other than 1 to 3 give an empty name and log nothing.
   */
  private void reportDetailMode()
  {
    com.ss.android.article.base.app.ArticleItem localArticleItem = getCurrentArticle();
    if ((localArticleItem == null) || (this.isVideoLoaded))
      return;
    this.isVideoLoaded = true;
    String str = "";
    switch (localArticleItem.getSpecialType())
    {
    case 1:
      str = "no_comments_mode";
      break;
    case 2:
      str = "hide_mode";
      break;
    case 3:
      str = "simple_mode";
      break;
    default:
      break;
    }
    if (!com.ss.android.common.util.StringUtils.isEmpty(str))
      logDetailEventValue(str, localArticleItem.groupId);
  }

  private void saveLastReadGroupId(long paramLong)
  {
    if (this.appData != null)
      this.appData.setLastReadGroupId(paramLong);
  }

  /**
   * Clears the share flag and decides what a page holder shows after loading. mLoadState is always
   * reset to 0 on exit, including the early return.
   */
  private void bindWebViewData(ArticleViewHolder paramArticleViewHolder, String paramString, boolean paramBoolean)
  {
    this.isShareEnabled = false;
    com.ss.android.article.base.app.ArticleEntry localArticleEntry = paramArticleViewHolder.entry;
    if ((localArticleEntry == null) || (localArticleEntry.article == null))
    {
      this.mLoadState = 0;
      return;
    }
    // A pending transform counts as failed unless the load state is 1.
    if ((paramArticleViewHolder.transformPending) && (this.mLoadState != 1))
    {
      showToastResource(R.string.detail_transform_failed);
      paramArticleViewHolder.progressView.setVisibility(4);
    }
    else if (localArticleEntry.article.isArticleWithUrl())
    {
      paramArticleViewHolder.contentView.setVisibility(4);
      paramArticleViewHolder.progressView.setVisibility(4);
      this.lastPendingIndex = 0;
      bindArticle(paramArticleViewHolder, localArticleEntry.article, localArticleEntry.article.groupId, localArticleEntry.sortTime, false);
    }
    else
    {
      paramArticleViewHolder.contentView.setVisibility(0);
      paramArticleViewHolder.errorView.setVisibility(8);
      paramArticleViewHolder.retryView.setVisibility(0);
    }
    this.mLoadState = 0;
  }

  /**
   * Shares the current article to WeChat. Scene 0 is a chat and any other value is the moments
   * scene, which is passed unchanged as req.scene.
   */
  private void shareToWeixin(int paramInt)
  {
    boolean bool2 = false;
    if (!initWxApi())
    {
      com.ss.android.common.util.ViewUtils.showToast(this, R.string.toast_weixin_not_install);
      return;
    }
    com.ss.android.article.base.app.ArticleItem localArticleItem = null;
    com.ss.android.article.base.app.ArticleEntry localArticleEntry = getCurrentItem();
    long l = 0L;
    if (localArticleEntry != null)
    {
      localArticleItem = localArticleEntry.article;
      l = localArticleEntry.sortTime;
    }
    if (localArticleItem == null)
      return;
    logDetailEvent("more_weixin");
    String str1 = paramInt == 0 ? localArticleItem.buildShareUrl("weixin") : localArticleItem.buildShareUrl("weixin_moments");
    String str2 = localArticleItem.title;
    WXWebpageObject localWXWebpageObject = new WXWebpageObject();
    localWXWebpageObject.webpageUrl = str1;
    WXMediaMessage localWXMediaMessage = new WXMediaMessage();
    String str3;
    // The thumbnail source is, in order: the large image, the first listed image, then the middle
    // image.
    if ((localArticleItem.largeImage != null) && (!com.ss.android.common.util.StringUtils.isEmpty(localArticleItem.largeImage.url)))
      str3 = localArticleItem.largeImage.url;
    else
      str3 = null;
    if ((com.ss.android.common.util.StringUtils.isEmpty(str3)) && (localArticleItem.imageList != null) && (localArticleItem.imageList.size() > 0))
      str3 = ((AdImage)localArticleItem.imageList.get(0)).url;
    String str4 = com.ss.android.common.util.UrlUtils.normalize((com.ss.android.common.util.StringUtils.isEmpty(str3)) && (localArticleItem.middleImage != null) ? localArticleItem.middleImage.url : str3);
    if (str4 != null)
    {
      String str5 = new ImageFileHelper(this).getLocalPath(str4);
      try
      {
        // The local file is decoded down to about 150x150 and compressed as JPEG at quality 85,
        // keeping thumbData small.
        Bitmap localBitmap = com.ss.android.common.util.ImageDecoder.decodeSampled(str5, 150, 150);
        if (localBitmap != null)
        {
          ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
          localBitmap.compress(Bitmap.CompressFormat.JPEG, 85, localByteArrayOutputStream);
          byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
          if (arrayOfByte != null)
          {
            localWXMediaMessage.thumbData = arrayOfByte;
            bool2 = true;
          }
          else
          {
            bool2 = false;
          }
          localByteArrayOutputStream.close();
          localBitmap.recycle();
        }
        else
        {
          bool2 = false;
        }
      }
      catch (Throwable localThrowable)
      {
        com.ss.android.common.util.Logger.d("Detail Activity", "get thumbData for weixin exception: " + localThrowable);
      }
    }
    // fall back to the app icon as thumbnail
    if (!bool2)
    {
      Drawable localDrawable = getResources().getDrawable(R.drawable.icon);
      if (localDrawable instanceof BitmapDrawable)
      {
        Bitmap localBitmap1 = ((BitmapDrawable)localDrawable).getBitmap();
        ByteArrayOutputStream localByteArrayOutputStream1 = new ByteArrayOutputStream();
        localBitmap1.compress(Bitmap.CompressFormat.PNG, 100, localByteArrayOutputStream1);
        byte[] arrayOfByte1 = localByteArrayOutputStream1.toByteArray();
        try
        {
          localByteArrayOutputStream1.close();
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
        localWXMediaMessage.thumbData = arrayOfByte1;
      }
    }
    localWXMediaMessage.mediaObject = localWXWebpageObject;
    // The same timestamp is used as the request transaction and the share record key, so a later
    // response can be matched to the record.
    String str6 = String.valueOf(System.currentTimeMillis());
    if (paramInt == 0)
    {
      localWXMediaMessage.title = getString(R.string.app_name);
      localWXMediaMessage.description = str2;
      // Chat shares add a null record; only moments shares keep the article and its sort time for
      // matching.
      this.appData.addShareRecord((ShareRecord)null);
    }
    else
    {
      localWXMediaMessage.title = str2;
      localWXMediaMessage.description = str2;
      ShareRecord localShareRecord = new ShareRecord();
      localShareRecord.article = localArticleItem;
      localShareRecord.sortTime = l;
      localShareRecord.transaction = str6;
      this.appData.addShareRecord(localShareRecord);
    }
    SendMessageToWX.Req localReq = new SendMessageToWX.Req();
    localReq.transaction = str6;
    localReq.scene = paramInt;
    localReq.message = localWXMediaMessage;
    this.wxApi.sendReq(localReq);
  }

  private void syncScrollPosition(ArticleViewHolder paramArticleViewHolder)
  {
    if ((paramArticleViewHolder != null) && (paramArticleViewHolder.listView != null) && (paramArticleViewHolder.adapter != null) && (!paramArticleViewHolder.scrollView.isDestroyed()))
      paramArticleViewHolder.adapter.setScrollPosition(paramArticleViewHolder.scrollView.getScrollY());
  }

  /**
   * Shows a progress dialog that cannot be dismissed by the user and submits a report. Only a weak
   * reference to the dialog is kept, so the handler must tolerate it being gone.
   */
  private void showReportDialog(com.ss.android.article.base.app.ArticleItem paramArticleItem)
  {
    ProgressDialog localProgressDialog = com.ss.android.newmedia.AppUtil.createProgressDialog(this, this.appData.isNightMode());
    localProgressDialog.setMessage(getString(R.string.info_is_committing_report));
    localProgressDialog.setCancelable(false);
    localProgressDialog.setCanceledOnTouchOutside(false);
    localProgressDialog.show();
    this.mProgressDialogRef = new WeakReference(localProgressDialog);
    int i = this.appData.getDetailReportType();
    new com.ss.android.sdk.app.ReportSubmitTask(this, this.uiHandler, i, null, paramArticleItem.groupId, null).execute();
  }

  /**
   * The title falls back from the display URL to the URL to the article URL; the last may be empty
   * or null.
   */
  private String getDisplayTitle(com.ss.android.article.base.app.ArticleItem paramArticleItem)
  {
    if (paramArticleItem == null)
      return "";
    if (!TextUtils.isEmpty(paramArticleItem.displayUrl))
      return paramArticleItem.displayUrl;
    if (!TextUtils.isEmpty(paramArticleItem.url))
      return paramArticleItem.url;
    return paramArticleItem.articleUrl;
  }

  private void handleCommentAction(int paramInt)
  {
    switch (paramInt)
    {
    case 1:
      loadMoreComments();
      break;
    case 2:
      handlePostComment();
      break;
    default:
      break;
    }
  }

  private void trackCommentEntry(ArticleViewHolder paramArticleViewHolder)
  {
    if ((paramArticleViewHolder == null) || (paramArticleViewHolder.scrollView == null) || (paramArticleViewHolder.commentHeader == null) || (paramArticleViewHolder.enterTracked))
      return;
    com.ss.android.article.base.app.ArticleItem localArticleItem = null;
    com.ss.android.article.base.app.ArticleEntry localArticleEntry = paramArticleViewHolder.entry;
    if (localArticleEntry != null)
      localArticleItem = localArticleEntry.article;
    if (localArticleItem == null)
      return;
    int i = paramArticleViewHolder.scrollView.getScrollY();
    // The threshold is taken from the header offset lazily, the first time it is positive, and
    // then kept for all later pages.
    if (this.mCommentScrollThreshold <= 0)
      this.mCommentScrollThreshold = paramArticleViewHolder.commentHeader.getOffset();
    // enter_comment is logged once the scroll passes the comment header, at most once per holder.
    if (i > this.mCommentScrollThreshold)
    {
      paramArticleViewHolder.enterTracked = true;
      logArticleEvent("enter_comment", localArticleItem.groupId, localArticleEntry.sortTime);
    }
  }

  private void openExternalUrl(String paramString)
  {
    if (com.ss.android.common.util.StringUtils.isEmpty(paramString))
      return;
    try
    {
      Intent localIntent = new Intent();
      localIntent.setData(Uri.parse(paramString));
      localIntent.setAction("android.intent.action.VIEW");
      startActivity(localIntent);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  private void showCommentHint(int paramInt)
  {
    int i = 0;
    switch (paramInt)
    {
    case 0:
      i = R.string.hint_interactive_feed_comment;
      break;
    case 1:
      i = R.string.hint_interactive_detail_comment;
      break;
    default:
      break;
    }
    if (i != 0)
    {
      AlertDialog.Builder localBuilder = this.appData.createAlertDialog(this);
      localBuilder.setTitle(R.string.tip);
      localBuilder.setMessage(i);
      localBuilder.setNegativeButton(R.string.disable, new DismissDialogListener(this));
      localBuilder.setPositiveButton(R.string.enable, new ConfirmDialogListener(this));
      localBuilder.setCancelable(true);
      localBuilder.show();
    }
  }

  private void trackHeaderExposure(ArticleViewHolder paramArticleViewHolder)
  {
    if ((paramArticleViewHolder == null) || (paramArticleViewHolder.hintShown) || (paramArticleViewHolder.commentHeader == null) || (paramArticleViewHolder.commentHeader.anchor == null) || (!paramArticleViewHolder.commentHeader.isShown()))
      return;
    int[] arrayOfInt = new int[2];
    paramArticleViewHolder.commentHeader.view.getLocationOnScreen(arrayOfInt);
    // The header counts as exposed only when its top lies on screen between 0 and contentHeight.
    if ((arrayOfInt[1] >= 0) && (arrayOfInt[1] <= this.contentHeight))
    {
      logDetailEvent(paramArticleViewHolder.commentHeader.anchor.exposureEvent);
      logDetailEvent(paramArticleViewHolder.commentHeader.anchor.exposureExtra);
      paramArticleViewHolder.hintShown = true;
    }
  }

  private void loadArticleWithAd(com.ss.android.article.base.app.ArticleItem paramArticleItem)
  {
    ArticleViewHolder localArticleViewHolder = getCurrentWebPage();
    // Without ads or a ready page the report opens immediately, without page content.
    if ((!isAdEnabled()) || (localArticleViewHolder == null) || (!localArticleViewHolder.isReady()) || (!com.ss.android.newmedia.app.AdGate.isEnabled()))
    {
      openReportActivity(paramArticleItem, (String)null);
      return;
    }
    Dialog localDialog = com.ss.android.newmedia.AppUtil.createProgressDialog(this, this.appData.isNightMode());
    localDialog.setCancelable(false);
    localDialog.setCanceledOnTouchOutside(false);
    localDialog.show();
    WeakReference localWeakReference = new WeakReference(localDialog);
    // The page content request times out after 5000 ms; the callback dismisses the dialog through
    // a weak reference and continues the report.
    requestPageContent(localArticleViewHolder, new DialogDismissCallback(this, localWeakReference, paramArticleItem), 5000L);
  }

  private void copyLink(String paramString)
  {
    if (!com.ss.android.common.util.StringUtils.isEmpty(paramString))
    {
      com.ss.android.common.util.ClipboardUtils.copy(this, "", paramString);
      showToastResource(R.string.toast_copylink_success);
    }
  }

  /**
   * Resets the maximum scroll height of an existing snapshot, or creates a numbered snapshot the
   * same way getCurrentWebPageRecord does.
   */
  private void resetWebPageState(String paramString)
  {
    String str = stripUrlParams(paramString);
    PageSnapshot localPageSnapshot = (PageSnapshot)this.itemStateMap.get(str);
    if (localPageSnapshot != null)
    {
      localPageSnapshot.maxScrollHeight = 0;
      return;
    }
    localPageSnapshot = new PageSnapshot();
    localPageSnapshot.url = str;
    localPageSnapshot.scrollState = this.itemStateMap.size();
    this.itemStateMap.put(str, localPageSnapshot);
  }

  private void shareToQQ(boolean paramBoolean)
  {
    if (!ShareHelper.isQqInstalled(this))
    {
      com.ss.android.common.util.ViewUtils.showToast(this, R.string.toast_qq_not_install);
      return;
    }
    com.ss.android.article.base.app.ArticleItem localArticleItem = null;
    com.ss.android.article.base.app.ArticleEntry localArticleEntry = getCurrentItem();
    long l = 0L;
    if (localArticleEntry != null)
    {
      localArticleItem = localArticleEntry.article;
      l = localArticleEntry.sortTime;
    }
    if (localArticleItem == null)
      return;
    if (paramBoolean)
      logDetailEvent("more_qzone");
    else
      logDetailEvent("more_qq");
    String str1 = localArticleItem.buildShareUrl("mobile_qq");
    String str2 = getString(R.string.app_name);
    String str3 = localArticleItem.title;
    String str4 = getString(R.string.app_name);
    String str5 = str4 + ShareHelper.getShareSuffix();
    String str6 = null;
    String str7;
    try
    {
      ImageFileHelper localImageFileHelper = new ImageFileHelper(this);
      int i = this.appData.getUseImageQqShare();
      AdImage localAdImage;
      // An image is attached only when the setting is positive and external storage is mounted;
      // otherwise the share has no image.
      if (i <= 0)
      {
        str6 = null;
        localAdImage = null;
      }
      else if (!Environment.getExternalStorageState().equals("mounted"))
      {
        str6 = null;
        localAdImage = null;
      }
      else
      {
        str6 = findLocalImageUrl(localImageFileHelper, localArticleItem.middleImage);
        if (str6 != null)
        {
          localAdImage = localArticleItem.middleImage;
        }
        else if (localArticleItem.imageList != null)
        {
          Iterator localIterator = localArticleItem.imageList.iterator();
          // The first listed image that has a local URL is chosen; when none is found localAdImage
          // ends as null.
          do
          {
            if (!localIterator.hasNext())
            {
              localAdImage = null;
              break;
            }
            localAdImage = (AdImage)localIterator.next();
            str6 = findLocalImageUrl(localImageFileHelper, localAdImage);
          }
          while (str6 == null);
        }
        else
        {
          localAdImage = null;
        }
      }
      str7 = (str6 != null) && (localAdImage != null) ? localImageFileHelper.getLocalPath(localAdImage.localPath) : null;
    }
    catch (Exception localException)
    {
      str7 = null;
    }
    // The image URL is dropped when no local path resolved, so the share helper receives both
    // values or neither.
    if (str7 == null)
      str6 = null;
    // Action 17 is a QZone share and 15 a QQ share.
    int j = paramBoolean ? 17 : 15;
    this.actionController.performAction(j, localArticleItem, l, null, false, 2);
    if (paramBoolean)
      ShareHelper.shareToQzone(this, str1, str2, str3, str6, str7, str4, str5);
    else
      ShareHelper.shareToQq(this, str1, str2, str3, str6, str7, str4, str5);
  }

  ArticleViewHolder getCurrentWebPage()
  {
    return this.currentPage;
  }

  void restoreCachedArticle()
  {
    ArticleViewHolder localArticleViewHolder = getCurrentWebPage();
    if ((localArticleViewHolder == null) || (localArticleViewHolder.entry == null) || (localArticleViewHolder.entry.article == null))
      return;
    com.ss.android.article.base.app.ArticleItem localArticleItem = localArticleViewHolder.entry.article;
    // A held digg is replayed only when it belongs to the current group; otherwise it is
    // discarded.
    Comment localComment = this.adEventHandler;
    if ((localComment != null) && (localArticleViewHolder.entry.article.groupId == localComment.groupId))
      sendDigg(localArticleItem, localComment.bindAccount(this.accountManager), localComment.digg);
    else
      this.adEventHandler = null;
  }

  void hideLoadingIndicator()
  {
    if (isLoadingNow())
      return;
    Animation localAnimation = AnimationUtils.loadAnimation(this.appContext, android.R.anim.fade_out);
    // The fade is applied only to views that are visible, and the progress level is reset to 0 in
    // every case.
    if (this.loadProgress.getVisibility() == 0)
    {
      this.loadProgress.setAnimation(localAnimation);
      this.loadProgress.setVisibility(8);
    }
    this.progressDrawable.setLevel(0);
    if (this.loadingBar.getVisibility() == 0)
    {
      this.loadingBar.startAnimation(localAnimation);
      this.loadingBar.setVisibility(8);
    }
    this.addressRefresh.setImageResource(ThemeUtils.resolveThemedResource(R.drawable.titlebar_refresh_detail, this.appData.isNightMode()));
    this.mRefreshing = false;
  }

  void scheduleRefresh()
  {
    // Removing pending messages first coalesces repeated calls into one refresh, 500 ms after the
    // last call.
    this.uiHandler.removeMessages(14);
    this.uiHandler.sendEmptyMessageDelayed(14, 500L);
  }

  void exitFullscreenVideo()
  {
    // With no custom view there is nothing to hide, so only the stale callback is dropped.
    if (this.customView == null)
    {
      this.customViewCallback = null;
      return;
    }
    this.fullscreenFrame.setVisibility(8);
    this.fullscreenFrame.removeView(this.customView);
    this.customView = null;
    // The callback is told after the view is removed and the field cleared, so re-entrant calls
    // see no custom view.
    this.customViewCallback.onCustomViewHidden();
  }
}
