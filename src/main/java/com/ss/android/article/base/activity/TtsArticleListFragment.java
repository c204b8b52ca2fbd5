/*
 * Shows a pull-to-refresh list of feed entries and can read article titles and summaries aloud
 * with TextToSpeech. Taps route through openFeedItem to ads, a browser or the subclass's
 * openArticle, and the action button opens a popup whose favorite, dislike and speech choices act
 * on currentItem. A dislike shows a notify bar with an undo that reinserts the entry. Speech runs
 * from onSpeechClick through engine creation, onInit and the controller dialog; speakCurrent reads
 * the entry at currentIndex, and a finished utterance comes back through onTextSelected as message
 * 103, which queues message 102 to call playNext. The play button's selected state serves as the
 * shared "paused" flag, and subclasses supply the layout, data binding, event tracking and article
 * opening.
 */
package com.ss.android.article.base.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.FeedAdInfo;
import com.ss.android.article.base.app.ArticleActionHandler;
import com.ss.android.article.base.app.ArticleAdapter;
import com.ss.android.article.base.app.ArticleEntry;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.DislikeReporter;
import com.ss.android.article.base.app.FeedItemListener;
import com.ss.android.article.base.app.ListState;
import com.ss.android.article.base.app.ArticleSummary;
import com.ss.android.article.base.app.TextSelectListener;
import com.ss.android.common.app.BaseFragment2;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppUtils;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.SizeListener;
import com.ss.android.newmedia.ad.AdClickTracker;
import com.ss.android.newmedia.ad.TaoBaoAdManager;
import com.ss.android.newmedia.app.ScrollHelper;
import com.ss.android.newmedia.data.AdAction;
import com.ss.android.sdk.CommentDialog;
import com.ss.android.sdk.activity.BrowserActivity;
import com.ss.android.sdk.app.FavorHelper;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Subclasses must implement bindData, getLayoutId, trackEvent, onItemsUpdated and openArticle;
 * onCreateView has to run before applyTheme or the notify methods, because those use the views it
 * looks up.
 */
public abstract class TtsArticleListFragment extends BaseFragment2 implements AudioManager.OnAudioFocusChangeListener, TextToSpeech.OnInitListener, FeedItemListener, TextSelectListener, HandlerCallback, SizeListener
{
    protected PullToRefreshListView pullListView;
    protected ListView listView;
    protected ArticleAdapter adapter;
    protected TextToSpeech tts;
    /**
     * Holds the text built by speakCurrent for the entry being read: the title, a "。" separator,
     * then the summary.
     */
    String speechText;
    /**
     * Selected means paused or stopped. handleMessage, refreshList and togglePause read this state
     * to decide whether playback should continue.
     */
    View playButton;
    private View preButton;
    private View nextButton;
    private TextView playText;
    private AudioManager audioManager;
    protected View notifyView;
    protected TextView notifyText;
    protected View notifyCancelLayout;
    protected View notifyDivider;
    protected TextView notifyCancelText;
    protected SlideAction footerHolder;
    protected ArticleAppData settings;
    protected TextView footerText;
    protected TextView footerMoreText;
    protected Context context;
    protected WeakReference<PopupWindow> popupRef;
    protected com.ss.android.newmedia.app.ScrollHelper listPopupHelper;
    protected ArticleActionHandler cellHelper;
    protected FavorHelper favorHelper;
    protected WindowManager windowManager;
    protected Animation dislikeAnim;
    protected SpipeData accountManager;
    /**
     * Runs on the main looper and sends its messages to handleMessage. It carries message 102
     * (advance to the next entry) and message 103 (an utterance finished).
     */
    protected SafeHandler uiHandler = new SafeHandler(Looper.getMainLooper(), this);
    protected boolean resumed;
    /**
     * Set by onItemAction to the entry whose popup is open. toggleFavorite, toggleDislike and
     * onSpeechClick act on it, and toggleDislike clears it when done.
     */
    protected ArticleEntry currentItem;
    /**
     * Holds the last dislike, kept so that the undo in the notify bar can reinsert it.
     * restoreDislikedItem uses it once and then clears it.
     */
    protected ArticleEntry dislikedItem;
    /**
     * Index into items of the entry being read. It also serves as the utterance id, so
     * handleMessage can ignore completions that belong to an earlier entry.
     */
    protected int currentIndex;
    /**
     * Adapter position recorded by onItemAction. onSpeechClick copies it into currentIndex so
     * reading starts at that entry.
     */
    protected int currentPosition;
    /**
     * Top offset in pixels passed to setSelectionFromTop when the list scrolls to the entry being
     * read.
     */
    protected int sectionHeight;
    /**
     * Backing list of feed entries. Code that reads it casts each element to ArticleEntry, and
     * refreshItems hands the list to the adapter.
     */
    protected final List items = new ArrayList();
    /**
     * Its count is the position that onSize passes to refreshItems. onActivityCreated resets it.
     */
    protected final ListState readTracker = new ListState();
    protected long lastTtsTime = 0L;
    /**
     * True between startAudioFocus and abandonAudioFocus. A regained focus resumes playback only
     * while this is set.
     */
    private boolean audioFocused;
    private final int defaultDelay = 200;
    protected boolean nightMode;
    protected boolean ready;
    /**
     * Becomes true only when onInit succeeds and Chinese is available. onSpeechClick then reopens
     * the controller instead of showing the install prompt.
     */
    protected boolean ttsReady;
    /**
     * Makes sure the completion listener is attached only once per engine. showTtsInstallPrompt
     * clears it when it shuts the engine down, so the next engine gets its own listener.
     */
    protected boolean utteranceStarted;
    /**
     * Weak reference to the loading dialog that is shown while the engine initializes. onInit or
     * onDestroy dismisses it.
     */
    protected WeakReference initDialogRef;
    protected boolean readingPaused;
    protected Dialog controllerDialog;
    protected NetworkMonitor networkMonitor;
    protected CommentDialog sdkHelper;
    /**
     * Set when onInit reports a failure. If that has already happened by the time the engine
     * constructor returns, showTtsInitDialog follows up with the install prompt.
     */
    protected boolean pendingInit;
    /**
     * The tip shown in a type-1 notify bar. handleNotifyAction opens it and then clears it.
     */
    protected AdAction pendingTip;
    protected String tipText;
    protected int lastState = -2;
    /**
     * Opens the system text-to-speech settings screen through its settings intent action.
     */
    void openTtsSettings(Context context)

    {
        try
        {
            Intent intent = new Intent();
            // NEW_TASK is needed because the caller's context may not be an activity. A missing
            // settings screen is swallowed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("com.android.settings.TTS_SETTINGS");
            context.startActivity(intent);
            return;
        }
        catch (Throwable throwable)
        {
        }
    }

    protected abstract void bindData();

    /**
     * Whether articles read elsewhere (reported through onSize) drop out of this list at once.
     */
    protected boolean isAutoLoad()
    {
        return true;
    }


    /**
     * When true, refreshItems also removes article entries that the user has disliked; otherwise
     * only read articles and selected non-article entries are removed.
     */
    protected boolean isDislikeRemovable()
    {
        return true;
    }

    /**
     * Drops read or disliked articles and selected non-article entries, then returns where the
     * entry at position now sits. For example, with [A, B, C], position 2 (C) and B removed, it
     * returns 1. If that entry was itself removed, or position was out of range, position comes
     * back unchanged.
     */
    protected final int refreshItems(int position, boolean forceReload)
    {
        // If nothing is removed, reload falls back to forceReload, so a pass with no changes and
        // no force only calls notifyDataSetChanged.
        boolean reload = true;
        if (this.items != null)
        {
            // Before a soft refresh, every visible row is tagged with item_reuse_tag so the
            // adapter can tell that the row is being rebound.
            if (!forceReload)
                markViewsReused();
            ArticleEntry positionEntry;
            // The entry is captured before removal, so its new index can be looked up once the
            // list has shrunk.
            if ((position >= 0) && (position < this.items.size()))
                positionEntry = (ArticleEntry)this.items.get(position);
            else
                positionEntry = null;
            boolean removeDisliked = isDislikeRemovable();
            Iterator iterator = this.items.iterator();
            boolean removed = false;
            while (iterator.hasNext())
            {
                ArticleEntry entry = (ArticleEntry)iterator.next();
                // Null entries are skipped rather than removed, so they stay in the list.
                if (entry == null)
                    continue;
                if (entry.type == 0)
                {
                    if ((entry.isArticle()) && (entry.article != null) && ((entry.article.markedRead) || ((removeDisliked) && (entry.article.userDislike))))
                    {
                        iterator.remove();
                        removed = true;
                    }
                }
                else if (((entry.type == 1) || (entry.type == 10) || (entry.type == 9) || (entry.type == 11)) && (entry.selected))
                {
                    iterator.remove();
                    removed = true;
                }
            }
            if (removed)
            {
                if (positionEntry != null)
                {
                    int i = this.items.indexOf(positionEntry);
                    if (i >= 0)
                        position = i;
                }
            }
            else
            {
                reload = forceReload;
            }
            // A reload replaces the adapter's items wholesale; otherwise the adapter only rebinds
            // its current rows.
            if (this.adapter != null)
            {
                if (reload)
                    this.adapter.setItems(this.items);
                else
                    this.adapter.notifyDataSetChanged();
            }
            // Runs after every refresh, even when there is no adapter yet.
            onItemsUpdated();
        }
        return position;
    }

    /**
     * Only notify type 1, a tip, reacts here. showAction is tried only when the tip's scheme
     * cannot be opened, and the click is logged whatever either returns.
     */
    protected void handleNotifyAction(int notifyType)
    {
        if (!isFragmentActive())
            return;
        FragmentActivity activity = getActivity();
        switch (notifyType)
        {
        default:
            return;
        case 1:
            if ((activity != null) && (this.pendingTip != null))
            {
                if ((!AppUtil.tryOpenScheme(activity, this.pendingTip.openUrl, this.pendingTip.packageName)) && (!this.pendingTip.showAction(activity)));
                EventLogger.logEvent(activity, "notify", "tips_click", this.pendingTip.adId, 0L);
            }
            // Cleared for any result, so a second tap on the same bar opens nothing.
            this.pendingTip = null;
            return;
        }
    }

    protected abstract int getLayoutId();

    /**
     * Creates the ScrollHelper on first use, which needs an attached activity. If listView is
     * null, nothing is shown.
     */
    protected void showListPopup(int iconResId, int textResId)
    {
        if (this.listPopupHelper == null)
        {
            FragmentActivity activity = getActivity();
            if (activity == null)
                return;
            this.listPopupHelper = new ScrollHelper(activity);
        }
        if (this.listView != null)
            this.listPopupHelper.show(this.listView, iconResId, textResId);
    }

    /**
     * A plain tap opens the entry with fromMore set to false. onItemMore is the same call with
     * fromMore set to true.
     */
    @Override
    public void onItemClick(int position, View view)
    {
        openFeedItem(position, view, false);
    }

    /**
     * Opens the favorite, dislike and speech popup next to the tapped row's action button.
     */
    @Override
    public void onItemAction(int position, View anchorView, int itemType)
    {
        trackEvent("action_button", false);
        if (this.adapter == null)
            return;
        Object item = this.adapter.getEntry(position);
        ArticleEntry entry;
        if ((item instanceof ArticleEntry))
            entry = (ArticleEntry)item;
        else
            entry = null;
        if (entry == null)
            return;
        // These are recorded before the id check below, so an early return still leaves
        // currentItem pointing at this entry.
        this.currentItem = entry;
        this.currentPosition = position;
        ArticleItem article = entry.article;
        // Each type needs its own id before the popup opens. Type 0 needs a positive article
        // itemId, types 1, 9 and 10 need a positive sortTime, type 11 needs ext with a positive
        // articleId, and other types pass unchecked.
        switch (itemType)
        {
        case 0:
            if (article.itemId <= 0L)
                return;
            break;
        case 1:
        case 9:
        case 10:
            if (entry.sortTime <= 0L)
                return;
            break;
        case 11:
            if ((entry.ext == null) || (entry.ext.articleId <= 0L))
                return;
            break;
        default:
            break;
        }
        Activity activity = getActivity();
        if (activity == null)
            return;
        View popupView = LayoutInflater.from(activity).inflate(this.settings.isNightMode() ? R.layout.dislike_dialog_night : R.layout.dislike_dialog, null);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources()));
        TextView favorText = (TextView)popupView.findViewById(R.id.favor);
        TextView dislikeText = (TextView)popupView.findViewById(R.id.dislike);
        View favorLayout = popupView.findViewById(R.id.favor_layout);
        View dislikeLayout = popupView.findViewById(R.id.dislike_layout);
        View speechLayout = popupView.findViewById(R.id.speech_layout);
        View favorLine = popupView.findViewById(R.id.favor_line);
        View dislikeLine = popupView.findViewById(R.id.dislike_line);
        popupView.findViewById(R.id.close_line);
        popupView.findViewById(R.id.close_btn).setOnClickListener(this.closeClickListener);
        dislikeLayout.setOnClickListener(this.dislikeClickListener);
        // Type 0 gets the full menu, with selection and labels that follow the current favorite
        // and dislike flags. Types 1, 9, 10 and 11 keep only the dislike row, always labelled as
        // dislike.
        switch (itemType)
        {
        case 0:
            favorLayout.setOnClickListener(this.favorClickListener);
            speechLayout.setOnClickListener(this.speechClickListener);
            favorLayout.setSelected(article.userRepin);
            favorText.setSelected(article.userRepin);
            dislikeLayout.setSelected(article.userDislike);
            dislikeText.setSelected(article.userDislike);
            int i2 = R.string.dislike_dlg_lable_unfavor;
            if (!article.userRepin)
                i2 = R.string.dislike_dlg_lable_favor;
            favorText.setText(i2);
            int i1 = R.string.dislike_dlg_lable_undislike;
            if (!article.userDislike)
                i1 = R.string.dislike_dlg_lable_dislike;
            dislikeText.setText(i1);
            break;
        case 1:
        case 9:
        case 10:
        case 11:
            favorLayout.setVisibility(View.GONE);
            dislikeLine.setVisibility(View.GONE);
            speechLayout.setVisibility(View.GONE);
            favorLine.setVisibility(View.GONE);
            dislikeText.setText(R.string.dislike_dlg_lable_dislike);
            break;
        default:
            break;
        }
        // A weak reference, so this field does not keep the window alive after it is dismissed.
        this.popupRef = new WeakReference(popupWindow);
        // The popup is measured first so its width is known before it is placed.
        popupView.measure(-2, -2);
        int i = popupView.getMeasuredWidth();
        int[] arrayOfInt = new int[2];
        anchorView.getLocationOnScreen(arrayOfInt);
        // The popup's right edge goes 26dp to the right of the anchor's left edge. For example, an
        // anchor at x=500 with a 300px popup at density 2 gives 500-300+52=252. Negative
        // coordinates are clamped to 0.
        int j = arrayOfInt[0] - i;
        int k = (int)ViewUtils.dpToPx(activity, 26.0F) + j;
        int m = arrayOfInt[1];
        if (k < 0)
            k = 0;
        if (m < 0)
            m = 0;
        // The slide-in animation is loaded once and reused for later popups.
        if (this.dislikeAnim == null)
            this.dislikeAnim = AnimationUtils.loadAnimation(activity, R.anim.dislike_pop_slide_in);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, k, m);
        if (this.dislikeAnim != null)
            popupView.startAnimation(this.dislikeAnim);
    }

    /**
     * Logs ad clicks, then sends the entry to the handler that matches it: type-1 ads,
     * browser-level articles, or the subclass's openArticle.
     */
    protected void openFeedItem(int position, final View view, boolean fromMore)
    {
        reportAdClick(position, fromMore);
        Object item = this.adapter.getDataItem(position);
        if (item == null)
            return;
        ArticleEntry entry = null;
        if ((item instanceof ArticleEntry))
            entry = (ArticleEntry)item;
        if (entry == null)
            return;
        // For type-1 entries, the click-track URL is prefetched first. If extraJson is set, the
        // click goes to the ad manager and is tracked and logged; otherwise openAdInfo handles it,
        // and that returns at once when adInfo is null.
        if (entry.type == 1)
        {
            FeedAdInfo adInfo = entry.extra;
            if ((adInfo != null) && (!StringUtils.isEmpty(adInfo.clickTrackUrl)))
                AppUtil.prefetchUrl(StringUtils.toSafeString(adInfo.clickTrackUrl), this.context);
            if ((adInfo != null) && (!StringUtils.isEmpty(adInfo.extraJson)))
            {
                TaoBaoAdManager.getInstance().onAdClick(getActivity(), adInfo.extraJson, adInfo.extraText, false);
                new AdClickTracker(this.context, adInfo.id, -1L, adInfo.schemaUrl, "click").track();
                EventLogger.logEvent(this.context, "embeded_ad", "click", adInfo.id, 0L);
            }
            else
            {
                openAdInfo(this.context, adInfo);
            }
        }
        else if (entry.isArticle())
        {
            ArticleItem article = entry.article;
            if (article != null)
            {
                if ((entry.sortTime > 0L) && (!StringUtils.isEmpty(entry.sourceUrl)))
                    AppUtil.prefetchUrl(StringUtils.toSafeString(entry.sourceUrl), this.context);
                // These articles open in BrowserActivity, with sortTime passed as ad_id and the
                // source as the title. If that throws, the error is logged and the article falls
                // through to openArticle.
                if (article.hasFlag4())
                {
                    try
                    {
                        String str2 = getClickEventName();
                        EventLogger.logEvent(getActivity(), "go_detail", str2, article.itemId, entry.sortTime);
                        Intent intent = new Intent(this.context, BrowserActivity.class);
                        intent.putExtra("use_swipe", true);
                        intent.putExtra("use_anim", true);
                        intent.putExtra("show_toolbar", true);
                        intent.putExtra("ad_id", entry.sortTime);
                        intent.setData(Uri.parse(article.articleUrl));
                        if (!StringUtils.isEmpty(article.source))
                            intent.putExtra("title", article.source);
                        startActivity(intent);
                        if ((this.context instanceof Activity))
                            ((Activity)this.context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        return;
                    }
                    catch (Exception exception)
                    {
                        Logger.logDebug("ArticleListFragment", "open article for natant_level=4 exception: " + exception);
                    }
                }
                // fromMore is passed through only for articleType 0. Any other article type always
                // opens with false.
                openArticle(position, entry, view, article.articleType != 0 ? false : fromMore);
            }
        }
    }

    /**
     * Needs either non-null text or a positive resource id, or nothing happens. The type is stored
     * as the view's tag for getNotifyType.
     */
    protected void showNotifyView(int notifyType, String text, int textResId, boolean autoHide, long hideDelay, boolean showCancel, int cancelTextResId)
    {
        if ((!isFragmentActive()) || (this.notifyView == null) || ((text == null) && (textResId <= 0)))
            return;
        this.notifyView.setTag(Integer.valueOf(notifyType));
        // Any earlier auto-hide is cancelled first, so it cannot hide this new message too soon.
        this.notifyView.removeCallbacks(this.hideNotifyTask);
        if (text != null)
            this.notifyText.setText(text);
        else
            this.notifyText.setText(textResId);
        // Shows the cancel area only on request. If no label is given, it falls back to
        // label_cancel_close.
        this.notifyCancelLayout.setVisibility(showCancel ? 0 : 8);
        if (showCancel)
        {
            if (cancelTextResId == 0)
                cancelTextResId = R.string.label_cancel_close;
            this.notifyCancelText.setText(cancelTextResId);
        }
        this.notifyView.setVisibility(View.VISIBLE);
        if (autoHide)
            this.notifyView.postDelayed(this.hideNotifyTask, hideDelay);
    }

    /**
     * Marks every unread type-0 entry whose itemId equals groupId as read. Two entries that share
     * one id are both marked. A groupId of zero or less is ignored.
     */
    @Override
    public void onSize(long groupId)
    {
        if ((groupId > 0L) && (this.items != null))
        {
            if (this.items.isEmpty())
                return;
            boolean bool = false;
            Iterator iterator = this.items.iterator();
            while (iterator.hasNext())
            {
                ArticleEntry entry = (ArticleEntry)iterator.next();
                if ((entry == null) || (entry.type != 0) || (entry.article == null) || (entry.article.markedRead) || (entry.article.itemId != groupId))
                    continue;
                entry.article.markedRead = true;
                bool = true;
            }
            // The list is refreshed only when something changed and isAutoLoad allows it. The
            // reload uses readTracker.count as the position to remap.
            if ((this.adapter != null) && (bool) && (isAutoLoad()))
            {
                refreshItems(this.readTracker.count, true);
                return;
            }
        }
    }

    /**
     * App ads go through the full open-or-download flow with a download confirmation. Every other
     * type opens webUrl as a link.
     */
    protected void openAdInfo(Context context, FeedAdInfo adInfo)
    {
        if (adInfo == null)
            return;
        if (FeedAdInfo.TYPE_APP.equals(adInfo.type))
        {
            AdAction.handleAdClickFull(context, adInfo.openUrl, adInfo.packageName, adInfo.downloadUrl, adInfo.webUrl, adInfo.id, adInfo.title, true, true, null, null, "download_confirm", adInfo.source, adInfo.displayInfo, adInfo.alertText, true);
            return;
        }
        AdAction.openLink(context, adInfo.webUrl, adInfo.title, adInfo.id, adInfo.orientation, true, true);
    }

    /**
     * Dereferences the notify, footer and pull-list views without null checks, so it must run
     * after onCreateView. Only notifyDivider may be absent.
     */
    protected void applyTheme(Resources resources, boolean nightMode)
    {
        ViewUtils.setViewBackgroundRes(this.notifyView, ThemeUtils.getThemedResId(R.drawable.bg_notify, nightMode));
        if (this.notifyDivider != null)
            ViewUtils.setViewBackgroundRes(this.notifyDivider, ThemeUtils.getThemedResId(R.color.notify_view_divider, nightMode));
        this.notifyText.setTextColor(resources.getColor(ThemeUtils.getThemedResId(R.color.list_notify_text, nightMode)));
        this.notifyCancelText.setTextColor(resources.getColor(ThemeUtils.getThemedResId(R.color.list_notify_text, nightMode)));
        this.footerText.setTextColor(resources.getColor(ThemeUtils.getThemedResId(R.color.list_foot_loading, nightMode)));
        this.pullListView.getLoadingLayoutProxy().setTextColor(resources.getColor(ThemeUtils.getThemedResId(R.color.pull_list_head_text, nightMode)));
    }

    /**
     * Ignores all messages once the fragment is no longer active.
     */
    @Override
    public void handleMessage(Message msg)
    {
        if (!isFragmentActive())
            return;
        if (msg.what == 102)
        {
            if ((this.controllerDialog != null) && (this.controllerDialog.isShowing()))
                playNext(false);
        }
        else if ((msg.what == 103) && ((msg.obj instanceof String)))
        {
            // The utterance id is compared with currentIndex as a string. A late completion from
            // an entry the user already skipped does not advance playback, and neither does one
            // that arrives while the user has paused.
            String str = (String)msg.obj;
            // the utterance of the current item has finished: move on shortly
            if ((this.controllerDialog != null) && (this.controllerDialog.isShowing()) && (this.playButton != null) && (!this.playButton.isSelected()) && (this.uiHandler != null) && (String.valueOf(this.currentIndex).equals(str)))
            {
                abandonAudioFocus();
                this.uiHandler.removeMessages(102);
                // Any queued advance is replaced, so the next entry starts 1.5 seconds after this
                // one finishes.
                this.uiHandler.sendEmptyMessageDelayed(102, 1500L);
            }
        }
    }

    /**
     * Hides any current notify, then shows either the rest message or the tip itself. pendingTip
     * is stored in both cases.
     */
    protected void showTipNotify(AdAction tip, boolean showRest)
    {
        if (!isFragmentActive())
            return;
        this.pendingTip = tip;
        if (this.notifyView != null)
        {
            this.notifyView.setVisibility(View.GONE);
            this.notifyView.removeCallbacks(this.hideNotifyTask);
        }
        if (StringUtils.isEmpty(this.tipText))
            this.tipText = getString(R.string.ss_have_a_rest);
        // The rest message is shown as type 0 for 4 seconds, so tapping it does not open the tip.
        if (showRest)
        {
            showNotifyView(0, this.tipText, 0, true, 4000L, false, 0);
            return;
        }
        FragmentActivity activity = getActivity();
        if ((activity == null) || (this.pendingTip == null) || (StringUtils.isEmpty(tip.displayInfo)))
            return;
        // displayDuration is in seconds; a value of 3 hides the bar after 3000ms. Showing the tip
        // also logs it and prefetches its track URL.
        showNotifyView(1, tip.displayInfo, 0, true, tip.displayDuration * 1000L, false, 0);
        EventLogger.logEvent(activity, "notify", "tips_show", this.pendingTip.adId, 0L);
        AppUtil.prefetchUrl(this.pendingTip.trackUrl, getActivity());
    }

    protected abstract void trackEvent(String event);

    protected void trackEvent(String event, boolean isAction)
    {
        trackEvent(event);
    }

    /**
     * Only notify type 2, shown by showDislikeSuccess, has an undo. It puts the disliked entry
     * back.
     */
    protected void handleNotifyUndo(int notifyType)
    {
        if (!isFragmentActive())
            return;
        switch (notifyType)
        {
        default:
            return;
        case 2:
        }
        restoreDislikedItem();
    }

    /**
     * Label for the go_detail event that openFeedItem logs. It is null unless a subclass overrides
     * it.
     */
    public String getClickEventName()

    {
        return null;
    }

    protected void trackAction(String action)
    {
        trackEvent(action, true);
    }

    @Override
    public boolean isBusy()
    {
        return true;
    }

    /**
     * Shows message as a plain type-0 notify; when autoHide is true, the bar hides after 1.5
     * seconds.
     */
    protected void showNotifyMessage(String message, boolean autoHide)
    {
        showNotifyView(0, message, 0, autoHide, 1500L, false, 0);
    }

    @Override
    public void onItemMore(int position, View view)
    {
        openFeedItem(position, view, true);
    }

    protected void showNotifyMessage(String message)
    {
        showNotifyMessage(message, true);
    }

    protected final int refreshItemsAt(int position)
    {
        return refreshItems(position, true);
    }

    /**
     * Hands the finished utterance id to the main-looper handler, so handleMessage runs on the UI
     * thread whatever thread the callback arrives on.
     */
    @Override
    public void onTextSelected(String utteranceId)
    {
        Message message = this.uiHandler.obtainMessage(103);
        message.obj = utteranceId;
        this.uiHandler.sendMessage(message);
    }

    private void startAudioFocus()
    {
        if (this.audioManager != null)
        {
            this.audioFocused = true;
            // The flag is set even though the request result is not checked.
            this.audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    void abandonAudioFocus()
    {
        if (this.audioManager != null)
        {
            this.audioFocused = false;
            this.audioManager.abandonAudioFocus(this);
        }
    }

    /**
     * Order matters here. The list scrolls to the new entry, current speech stops, focus is
     * released, the button is set to paused and any queued advance is cancelled. Only then does
     * speakCurrent request focus again and switch the button back to playing.
     */
    private void skipToItem(ArticleItem article)
    {
        scrollToCurrentItem();
        this.tts.stop();
        abandonAudioFocus();
        updatePlayButton(true);
        if (this.uiHandler != null)
            this.uiHandler.removeMessages(102);
        speakCurrent(false);
    }

    /**
     * Returns true only when an engine exists and reports Chinese as available (a negative result
     * means missing data or unsupported). The failure branch shows the install prompt, which also
     * shuts the engine down and sets tts to null.
     */
    private boolean ensureTtsReady()
    {
        boolean bool = false;
        if (this.tts == null)
        {
            this.ttsReady = false;
        }
        else if (this.tts.isLanguageAvailable(Locale.CHINA) < 0)
        {
            this.ttsReady = false;
            showTtsInstallPrompt();
        }
        else
        {
            bool = true;
        }
        return bool;
    }

    /**
     * Reads the entry at currentIndex and returns whether speech was started. Entries without an
     * article or a positive itemId are skipped through playNext. That call ends, because playNext
     * only speaks an entry that passes this check.
     */
    boolean speakCurrent(boolean reportSuccess)
    {
        if ((this.currentIndex < 0) || (this.currentIndex >= this.items.size()))
            return false;
        ArticleEntry entry = (ArticleEntry)this.items.get(this.currentIndex);
        ArticleItem article;
        if (entry != null)
            article = entry.article;
        else
            article = null;
        if ((article == null) || (article.itemId <= 0L))
        {
            playNext(false);
            return false;
        }
        this.speechText = (article.title + "。" + article.abstractText);
        if (this.speechText == null)
            this.speechText = "";
        if (!ensureTtsReady())
            return false;
        startAudioFocus();
        if (reportSuccess)
            trackTtsEvent("read_success");
        HashMap<String, String> params = new HashMap<String, String>();
        // The utterance id is currentIndex, which handleMessage matches against when the utterance
        // finishes.
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, String.valueOf(this.currentIndex));
        // QUEUE_FLUSH drops any earlier speech rather than queuing this one behind it.
        this.tts.speak("。" + this.speechText, TextToSpeech.QUEUE_FLUSH, params);
        updatePlayButton(false);
        // The completion hook is attached once per engine. Devices below SDK 15 use the
        // completed-utterance callback; later ones use a progress listener.
        if (!this.utteranceStarted)
        {
            this.utteranceStarted = true;
            if (Build.VERSION.SDK_INT < 15)
                new SpeechCompletedListener(this, this.tts, this).enableCallback();
            else
                new SpeechProgressListener(this.tts, this).enableListener();
        }
        return true;
    }

    /**
     * true selects the button and shows the tts_playing_btn label; false shows the pause label.
     * The selected state is the paused flag that other methods read.
     */
    void updatePlayButton(boolean paused)
    {
        this.playButton.setSelected(paused);
        if (paused)
            this.playText.setText(R.string.tts_playing_btn);
        else
            this.playText.setText(R.string.tts_pause_btn);
    }

    /**
     * Counts as an ad click only for article entries whose itemId and sortTime are both positive.
     * sortTime is used as the ad id.
     */
    private void reportAdClick(int position, boolean fromMore)
    {
        if (getActivity() == null)
            return;
        Object item = this.adapter.getDataItem(position);
        if ((item instanceof ArticleEntry))
        {
            ArticleEntry entry = (ArticleEntry)item;
            if ((entry.article != null) && (entry.isArticle()) && (entry.article.itemId > 0L) && (entry.sortTime > 0L))
            {
                EventLogger.logEvent(this.context, "embeded_ad", "click", entry.sortTime, 0L);
                new AdClickTracker(this.context, entry.sortTime, entry.article.itemId, null, "click").track();
            }
        }
    }

    void trackTtsEvent(String label)
    {
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        EventLogger.logEvent(activity, "news_reading", label);
    }

    /**
     * Undoes the last dislike by putting the entry back where its timestamp belongs. dislikedItem
     * is cleared first, so a second undo does nothing.
     */
    private void restoreDislikedItem()
    {
        ArticleEntry restored = this.dislikedItem;
        this.dislikedItem = null;
        if ((restored == null) || (this.items == null) || (this.adapter == null))
            return;
        int i;
        if (restored.type == 0)
        {
            ArticleItem article = restored.article;
            if ((article == null) || (!article.userDislike))
                return;
            i = 0;
            // Walks until the first entry older than the restored one. With timestamps [30, 20,
            // 10] and a restored 15, i ends at 2 and the entry goes between 20 and 10. If the
            // entry or its itemId is already present, it returns without inserting.
            Iterator iterator = this.items.iterator();
            while (iterator.hasNext())
            {
                ArticleEntry entry = (ArticleEntry)iterator.next();
                if (entry.timestamp < restored.timestamp)
                    break;
                if ((entry == restored) || ((entry.article != null) && (restored.article != null) && (entry.article.itemId == restored.article.itemId)))
                    return;
                i++;
            }
            if (i > this.items.size())
                return;
            // Type-0 entries are restored only while still disliked. The flag is cleared and
            // cellHelper gets action 10, the same action toggleDislike sends on undislike.
            article.userDislike = false;
            this.cellHelper.performAction(10, article, restored.sortTime);
        }
        else
        {
            i = 0;
            Iterator iterator = this.items.iterator();
            while (iterator.hasNext())
            {
                ArticleEntry entry = (ArticleEntry)iterator.next();
                if (entry.timestamp < restored.timestamp)
                    break;
                if (entry == restored)
                    return;
                i++;
            }
            if (i > this.items.size())
                return;
            // Entries of other types just lose their selected flag, so refreshItems no longer
            // removes them.
            restored.selected = false;
        }
        this.items.add(i, restored);
        refreshList();
    }

    /**
     * Shows a loading dialog and creates the engine; onInit finishes the setup later.
     */
    private void showTtsInitDialog()
    {
        Dialog dialog = new TouchDismissDialog(this.context);
        this.initDialogRef = new WeakReference(dialog);
        dialog.setContentView(R.layout.tts_init_dlg);
        dialog.setCancelable(true);
        dialog.show();
        try
        {
            // On SDK 14 and above, specific engine packages are tried in a fixed order, one of
            // them only on SDK 15 and above. If none is installed, the default TextToSpeech engine
            // is used.
            if (Build.VERSION.SDK_INT >= 14)
            {
                FragmentActivity activity = getActivity();
                if (activity != null)
                {
                    if (AppUtils.isPackageInstalled(activity, "com.iflytek.cmcc"))
                        this.tts = new SpeechEngine(activity, this, "com.iflytek.cmcc");
                    else if ((AppUtils.isPackageInstalled(activity, "com.iflytek.tts")) && (Build.VERSION.SDK_INT >= 15))
                        this.tts = new SpeechEngine(getActivity(), this, "com.iflytek.tts");
                    else if (AppUtils.isPackageInstalled(activity, "com.iflytek.speechcloud"))
                        this.tts = new SpeechEngine(getActivity(), this, "com.iflytek.speechcloud");
                }
            }
            if (this.tts == null)
                this.tts = new TextToSpeech(getActivity(), this);
        }
        catch (Exception exception)
        {
            Logger.logError("ArticleListFragment", "init tts failed error:" + exception);
            this.tts = null;
            dialog.dismiss();
            this.initDialogRef = null;
            ViewUtils.showToast(this.context, R.string.tts_init_fail);
            return;
        }
        if (this.pendingInit)
        {
            this.pendingInit = false;
            showTtsInstallPrompt();
        }
    }

    /**
     * Builds a new controller dialog, sized like the activity window, and wires up its close,
     * settings, previous, next and play buttons.
     */
    private void showSpeechController()
    {
        Activity activity = getActivity();
        if (activity == null)
            return;
        if (this.controllerDialog != null)
            this.controllerDialog = null;
        this.controllerDialog = new Dialog(activity, R.style.speech_player_controller_dialog);
        int i = R.layout.player_controller_dlg;
        View controllerView = LinearLayout.inflate(activity, ArticleAppData.getAppData().isNightMode() ? R.layout.player_controller_dlg_night : i, null);
        this.controllerDialog.setContentView(controllerView);
        WindowManager.LayoutParams activityParams = activity.getWindow().getAttributes();
        WindowManager.LayoutParams dialogParams = this.controllerDialog.getWindow().getAttributes();
        dialogParams.width = activityParams.width;
        dialogParams.height = activityParams.height;
        controllerView.findViewById(R.id.close_btn).setOnClickListener(new ReplayClickListener(this));
        controllerView.findViewById(R.id.setting_btn).setOnClickListener(new SettingClickListener(this));
        // preButton, nextButton, playButton and playText are replaced with this dialog's views, so
        // updateControls and updatePlayButton act on the dialog that was shown last.
        this.preButton = controllerView.findViewById(R.id.pre_btn);
        this.preButton.setOnClickListener(new PlayPreviousClickListener(this));
        this.nextButton = controllerView.findViewById(R.id.next_btn);
        this.nextButton.setOnClickListener(new HideClickListener(this));
        this.playText = ((TextView)controllerView.findViewById(R.id.play_text));
        this.playButton = controllerView.findViewById(R.id.play_btn);
        this.playButton.setOnClickListener(new PlayPauseClickListener(this));
        this.controllerDialog.setOnShowListener(new ShowListener(this));
        this.controllerDialog.setOnDismissListener(new DismissListener(this));
        this.controllerDialog.show();
    }

    /**
     * Tears down the controller, the engine and audio focus first, so a fresh onSpeechClick starts
     * from showTtsInitDialog.
     */
    private void showTtsInstallPrompt()
    {
        if ((this.controllerDialog != null) && (this.controllerDialog.isShowing()))
            this.controllerDialog.dismiss();
        if (this.tts != null)
        {
            this.tts.shutdown();
            this.tts = null;
            this.utteranceStarted = false;
        }
        abandonAudioFocus();
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        // If none of the three engine packages is installed, the user is offered a download.
        // Otherwise the engine is present but its language is wrong, so the dialog offers help or
        // the TTS settings.
        if ((!AppUtils.isPackageInstalled(getActivity(), "com.iflytek.tts")) && (!AppUtils.isPackageInstalled(getActivity(), "com.iflytek.speechcloud")) && (!AppUtils.isPackageInstalled(getActivity(), "com.iflytek.cmcc")))
        {
            AlertDialog.Builder builder = this.settings.createLoginDialogBuilder(activity);
            builder.setTitle(R.string.tip);
            builder.setMessage(R.string.tts_engine_not_installed_4);
            builder.setNegativeButton(R.string.tts_label_not_download, new TtsCancelClickListener(this, activity));
            builder.setPositiveButton(R.string.tts_label_download, new TtsInstallClickListener(this));
            builder.show();
        }
        else
        {
            AlertDialog.Builder builder = this.settings.createLoginDialogBuilder(activity);
            builder.setTitle(R.string.tip);
            builder.setMessage(R.string.tts_language_is_incorrect);
            builder.setNegativeButton(R.string.tts_label_help, new FeedbackClickListener(this));
            builder.setPositiveButton(R.string.tts_label_setting, new SettingSetClickListener(this, activity));
            builder.show();
        }
    }

    /**
     * Highlights the entry at currentIndex and scrolls its row to sectionHeight from the top. If
     * toListPosition gives 3 and the list has one header, row 4 is selected, but only while 4 is
     * below getCount.
     */
    void scrollToCurrentItem()
    {
        int i = this.adapter.toListPosition(this.currentIndex);
        this.adapter.setSelectedPosition(this.currentIndex);
        if (i >= 0)
        {
            i = i + this.listView.getHeaderViewsCount();
            if (i < this.listView.getCount())
                this.listView.setSelectionFromTop(i, this.sectionHeight);
        }
    }

    /**
     * These listeners are created along with the fragment and each holds a reference to it.
     */
    protected Runnable hideNotifyTask = new DelayedCallRunnable(this);
    protected View.OnClickListener favorClickListener = new FavorClickListener(this);
    protected View.OnClickListener dislikeClickListener = new DislikeClickListener(this);
    protected View.OnClickListener speechClickListener = new SpeechClickListener(this);
    protected View.OnClickListener closeClickListener = new PopupDismissClickListener(this);
    protected AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    /**
     * Flips the dislike state of currentItem according to its type. When the result is disliked,
     * it shows the undo bar and takes the entry out of the list.
     */
    protected void toggleDislike()
    {
        if (this.currentItem == null)
            return;
        int type = this.currentItem.type;
        boolean disliked;
        // Type 0 flips userDislike and sends action 9 on dislike or 10 on undislike. Type 11 logs
        // a login-register event, with "_1" appended when the user is logged in, and flips
        // selected. Types 1, 9 and 10 flip selected and send a dislike report. Any other type
        // changes nothing.
        if (type == 0)
        {
            if (this.currentItem.article == null)
                return;
            ArticleItem article = this.currentItem.article;
            long l = this.currentItem.sortTime;
            article.userDislike = (!article.userDislike);
            disliked = article.userDislike;
            trackEvent(article.userDislike ? "dislike_menu" : "undislike_menu", false);
            int j = article.userDislike ? 9 : 10;
            this.cellHelper.performAction(j, article, l);
        }
        else if ((type != 10) && (type != 1) && (type != 9))
        {
            if (type == 11)
            {
                ArticleSummary summary = this.currentItem.ext;
                if (summary == null)
                    return;
                String str1 = (this.accountManager != null) && (this.accountManager.isLoggedIn()) ? new StringBuilder().append("feed_login_dislike").append("_1").toString() : "feed_login_dislike";
                EventLogger.logEvent(this.context, "login_register", str1, summary.articleId, 0L);
                trackEvent("dislike_menu", false);
                this.currentItem.selected = (!this.currentItem.selected);
                disliked = this.currentItem.selected;
            }
            else
            {
                disliked = false;
            }
        }
        else
        {
            this.currentItem.selected = (!this.currentItem.selected);
            disliked = this.currentItem.selected;
            long l = this.currentItem.sortTime;
            trackEvent("dislike_menu", false);
            new DislikeReporter(this.context, l, "dislike").send();
        }
        boolean handled = false;
        if (disliked)
        {
            showDislikeSuccess(this.currentItem);
            // Maps the data index to a list position, then to a child index. With k=7, the first
            // visible position at 5 and one header, i1=3.
            int k = this.adapter.indexOfItem(this.currentItem);
            if (k >= 0)
                k = this.adapter.toListPosition(k);
            int m = this.listView.getFirstVisiblePosition();
            int n = this.listView.getLastVisiblePosition();
            int i1;
            if ((k >= 0) && (k >= m) && (k <= n) && ((i1 = k - m + this.listView.getHeaderViewsCount()) >= 0) && (i1 < this.listView.getChildCount()))
            {
                // collapse the visible row before it is taken out of the list
                View rowView = this.listView.getChildAt(i1);
                // The visible row collapses from its height to 1px over 200ms. The adapter keeps
                // the animator for that row view.
                ValueAnimator animator = ValueAnimator.ofInt(new int[] { rowView.getHeight(), 1 }).setDuration(200L);
                animator.addListener(new CollapseListener(this, rowView));
                animator.addUpdateListener(new HeightUpdateListener(this, rowView));
                animator.start();
                this.adapter.putAnimator(rowView, animator);
            }
            else
            {
                // An off-screen row is removed from items at once, and the list is reloaded.
                this.items.remove(this.currentItem);
                refreshList();
            }
            handled = true;
        }
        // An undislike only rebinds the rows, so the new labels show.
        if ((!handled) && (this.adapter != null))
            this.adapter.notifyDataSetChanged();
        this.currentItem = null;
    }

    /**
     * Keeps entry for undo and shows a type-2 notify for 5 seconds with a cancel-dislike button.
     * The message wording depends on whether the user is logged in.
     */
    protected void showDislikeSuccess(ArticleEntry entry)
    {
        if ((!isFragmentActive()) || (entry == null))
            return;
        this.dislikedItem = entry;
        int i = R.string.toast_dislike_success_anonymous;
        showNotifyView(2, null, (this.accountManager != null) && (this.accountManager.isLoggedIn()) ? R.string.toast_dislike_success : i, true, 5000L, true, R.string.label_cancel_dislike);
    }

    /**
     * Tags each attached row; rows outside the visible range are not touched.
     */
    protected void markViewsReused()
    {
        if (this.listView != null)
        {
            int i = this.listView.getChildCount();
            for (int j = 0; j < i; j++)
                this.listView.getChildAt(j).setTag(R.id.item_reuse_tag, Boolean.TRUE);
        }
    }

    protected void showNotifyText(int textResId, boolean autoHide)
    {
        showNotifyView(0, null, textResId, autoHide, 1500L, false, 0);
    }

    /**
     * Flips userRepin, adjusts repinCount and sends action 4 or 5. The count never goes below 0,
     * so unfavoriting at 0 gives -1, which is reset to 0.
     */
    protected void toggleFavorite()
    {
        if ((this.currentItem == null) || (this.currentItem.article == null))
            return;
        ArticleItem article = this.currentItem.article;
        long l = this.currentItem.sortTime;
        article.userRepin = (!article.userRepin);
        if (article.userRepin)
            trackEvent("favorite_menu", false);
        else
            trackEvent("unfavorite_menu", false);
        boolean bool1 = this.settings.isNightMode();
        int i1;
        if (article.userRepin)
        {
            article.repinCount = (1 + article.repinCount);
            i1 = 4;
            showListPopup(ThemeUtils.getThemedResId(R.drawable.ic_toast_fav, bool1), R.string.toast_favor);
        }
        else
        {
            article.repinCount = (-1 + article.repinCount);
            if (article.repinCount < 0)
                article.repinCount = 0;
            i1 = 5;
            showListPopup(ThemeUtils.getThemedResId(R.drawable.ic_toast_unfav, bool1), R.string.toast_unfavor);
        }
        this.settings.recordFavorTime(System.currentTimeMillis());
        List platforms = this.accountManager.getLoggedInPlatforms();
        // On favorite, the action carries the logged-in platforms when share-on-favor is enabled
        // and there is at least one. Otherwise the plain action runs and favorHelper shares it.
        if (article.userRepin)
        {
            if ((this.settings.isShareWhenFavor()) && (!platforms.isEmpty()))
            {
                this.cellHelper.performAction(i1, article, l, platforms);
            }
            else
            {
                this.cellHelper.performAction(i1, article, l);
                this.favorHelper.shareWithFavorAt(article, l);
            }
        }
        else
        {
            this.cellHelper.performAction(i1, article, l);
        }
        if (this.adapter != null)
            this.adapter.notifyDataSetChanged();
    }

    /**
     * Updates prev and next first. If the controller is open and in playing state but the engine
     * is silent, for example because the entry being read was just removed, it advances before the
     * list is fully reloaded.
     */
    protected final int refreshList()
    {
        updateControls();
        if ((this.controllerDialog != null) && (this.controllerDialog.isShowing()) && (this.playButton != null) && (this.tts != null) && (!this.playButton.isSelected()) && (!this.tts.isSpeaking()))
            playNext(false);
        return refreshItems(-1, true);
    }

    /**
     * Hides the bar and cancels its pending auto-hide, so the hide task cannot fire later. The
     * type argument does not change this.
     */
    protected void hideNotify(int notifyType)
    {
        if (!isFragmentActive())
            return;
        if (this.notifyView != null)
        {
            this.notifyView.setVisibility(View.GONE);
            this.notifyView.removeCallbacks(this.hideNotifyTask);
        }
    }

    protected void hideNotify()
    {
        hideNotify(0);
    }

    protected void showNotifyText(int textResId)
    {
        showNotifyText(textResId, true);
    }

    /**
     * Returns the type tag set by showNotifyView, or 0 when there is no view or no tag.
     */
    protected int getNotifyType()
    {
        if (this.notifyView != null)
        {
            Object tag = this.notifyView.getTag();
            if ((tag instanceof Integer))
                return ((Integer)tag).intValue();
        }
        return 0;
    }

    /**
     * Stores the current time when record is true, or 0 otherwise.
     */
    protected void updateTtsTime(boolean record)
    {
        long l = 0L;
        if (record)
            l = System.currentTimeMillis();
        this.lastTtsTime = l;
    }

    /**
     * Reapplies the theme only when the night setting has changed. Because nightMode starts false,
     * the first check themes the views only if night mode is on.
     */
    public void checkNightMode()
    {
        if (!isFragmentActive())
            return;
        Activity activity = getActivity();
        if (activity == null)
            return;
        boolean bool = this.settings.isNightMode();
        if (this.nightMode != bool)
        {
            this.nightMode = bool;
            applyTheme(activity.getResources(), bool);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // Resets all playback and notify state and empties items, so a recreated fragment starts
        // with an empty list.
        super.onActivityCreated(savedInstanceState);
        this.resumed = false;
        this.ready = false;
        this.nightMode = false;
        this.ttsReady = false;
        this.pendingInit = false;
        this.utteranceStarted = false;
        this.readingPaused = false;
        this.lastState = -2;
        this.currentIndex = 0;
        this.audioFocused = false;
        this.context = getActivity();
        this.sectionHeight = this.context.getResources().getDimensionPixelSize(R.dimen.section_height);
        this.settings = ArticleAppData.getAppData();
        this.items.clear();
        this.readTracker.reset();
        this.windowManager = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE));
        this.cellHelper = new ArticleActionHandler(this.context, this.settings, null, null);
        this.favorHelper = new FavorHelper(this.context, this, this.settings, false);
        this.networkMonitor = new NetworkMonitor(getActivity());
        this.accountManager = SpipeData.getInstance();
        // If the audio service cannot be obtained, audioManager stays null; startAudioFocus and
        // abandonAudioFocus both tolerate that.
        try
        {
            this.audioManager = ((AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE));
        }
        catch (Exception exception)
        {
        }
        // Registers for setting changes; onDestroy removes the listener.
        this.settings.addSettingListener(this);
    }

    /**
     * favorHelper gets the result first. The superclass handles it only when the helper does not
     * claim the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if ((isFragmentActive()) && (!this.favorHelper.onBindResult(requestCode)))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAudioFocusChange(int focusChange)
    {
        // A transient loss pauses and a permanent loss closes the controller.
        switch (focusChange)
        {
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            if ((this.tts != null) && (this.tts.isSpeaking()))
            {
                this.tts.stop();
                updatePlayButton(true);
            }
            break;
        case AudioManager.AUDIOFOCUS_LOSS:
            dismissController();
            break;
        // Resumes only if this fragment held focus and the engine is silent. When the button is
        // paused, togglePause speaks and returns false, so the button shows playing. Otherwise
        // togglePause stops and returns true, so the button shows paused.
        case AudioManager.AUDIOFOCUS_GAIN:
            if ((this.tts != null) && (!this.tts.isSpeaking()) && (this.audioFocused))
                updatePlayButton(togglePause());
            break;
        default:
            break;
        }
    }

    /**
     * Looks up the notify bar views and wires their undo and action taps. It also wraps the list
     * and adds a footer that cannot be selected and whose content starts hidden.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        this.notifyView = rootView.findViewById(R.id.notify_view);
        this.notifyText = ((TextView)this.notifyView.findViewById(R.id.notify_view_text));
        this.notifyCancelLayout = this.notifyView.findViewById(R.id.notify_view_cancel_layout);
        this.notifyDivider = this.notifyView.findViewById(R.id.notify_view_divider);
        this.notifyCancelText = ((TextView)this.notifyView.findViewById(R.id.notify_view_cancel));
        this.notifyCancelText.setOnClickListener(new NotifyUndoClickListener(this));
        this.notifyText.setOnClickListener(new NotifyActionClickListener(this));
        this.pullListView = ((PullToRefreshListView)rootView.findViewById(R.id.listview));
        this.pullListView.setScrollingWhileRefreshingEnabled(true);
        this.listView = this.pullListView.getRefreshableView();
        View footerView = inflater.inflate(R.layout.list_footer, this.listView, false);
        this.footerText = ((TextView)footerView.findViewById(R.id.ss_text));
        this.footerMoreText = ((TextView)footerView.findViewById(R.id.ss_more));
        View footerContent = footerView.findViewById(R.id.ss_footer_content);
        this.footerHolder = new SlideAction(this, footerContent);
        this.listView.addFooterView(footerView, null, false);
        this.footerHolder.hideContent();
        return rootView;
    }

    /**
     * Releases helpers and dialogs, then stops and shuts down the engine and gives up focus before
     * the superclass is destroyed.
     */
    @Override
    public void onDestroy()
    {
        if (this.listPopupHelper != null)
            this.listPopupHelper.release();
        if (this.networkMonitor != null)
            this.networkMonitor.unregister();
        if (this.initDialogRef != null)
        {
            Dialog initDialog = (Dialog)this.initDialogRef.get();
            if (initDialog != null)
                initDialog.dismiss();
            this.initDialogRef = null;
        }
        if (this.controllerDialog != null)
        {
            this.controllerDialog.dismiss();
            this.controllerDialog = null;
        }
        this.sdkHelper = null;
        this.favorHelper = null;
        if (this.tts != null)
        {
            this.tts.stop();
            this.tts.shutdown();
        }
        abandonAudioFocus();
        this.settings.removeSettingListener(this);
        super.onDestroy();
    }

    /**
     * The flags are cleared before the active check, so a callback that arrives after the fragment
     * is gone still leaves them reset.
     */
    @Override
    public void onInit(int status)
    {
        this.ttsReady = false;
        this.pendingInit = false;
        if (!isFragmentActive())
            return;
        if ((this.initDialogRef != null) && (this.initDialogRef.get() != null))
        {
            ((Dialog)this.initDialogRef.get()).dismiss();
            this.initDialogRef = null;
        }
        // The language is set before the availability check, so an engine without Chinese shows
        // the install prompt instead of the controller.
        if (status == TextToSpeech.SUCCESS)
        {
            if (this.tts != null)
                this.tts.setLanguage(Locale.CHINA);
            if (ensureTtsReady())
            {
                this.ttsReady = true;
                showSpeechController();
            }
        }
        else
        {
            this.pendingInit = true;
        }
    }

    void refreshIfActive()
    {
        if (!isFragmentActive())
            return;
        refreshList();
    }

    /**
     * Refreshes the network type before the superclass resume, then reapplies the night theme if
     * the setting changed while the fragment was away.
     */
    @Override
    public void onResume()
    {
        if (this.networkMonitor != null)
            this.networkMonitor.updateNetworkType();

        super.onResume();
        checkNightMode();
    }

    public void openTtsSettings()
    {
        FragmentActivity activity = getActivity();
        if (activity != null)
            openTtsSettings(activity);
    }

    /**
     * Scans forward from currentIndex+1 through the adapter's data items and stops at the first
     * one with an article whose itemId is positive. With currentIndex 2, an ad at 3 and an article
     * at 4, reading moves to 4. This assumes the adapter's data indices match items.
     */
    public void playNext(boolean byUser)
    {
        if (this.uiHandler != null)
            this.uiHandler.removeMessages(102);
        if (!ensureTtsReady())
            return;
        if (byUser)
            trackTtsEvent("next");
        int i = this.items.size();
        int j = 1 + this.currentIndex;
        ArticleItem article;
        while (true)
        {
            if (j >= i)
            {
                article = null;
                break;
            }
            Object item = this.adapter.getDataItem(j);
            ArticleEntry entry = null;
            if ((item instanceof ArticleEntry))
                entry = (ArticleEntry)item;
            if (entry != null)
                article = entry.article;
            else
                article = null;
            if ((article != null) && (article.itemId > 0L))
            {
                this.currentIndex = j;
                break;
            }
            j++;
        }
        // At the end of the list, playback stops and the button shows paused, but currentIndex
        // stays where it was.
        if (article == null)
        {
            updatePlayButton(true);
            if (this.tts != null)
                this.tts.stop();
            abandonAudioFocus();
        }
        else
        {
            skipToItem(article);
        }
        updateControls();
    }

    /**
     * Scans backward in the same way. It always logs "previous", and it resets currentIndex to 0
     * when no earlier article is found.
     */
    public void playPrevious()
    {
        if (this.uiHandler != null)
            this.uiHandler.removeMessages(102);
        if (!ensureTtsReady())
            return;
        trackTtsEvent("previous");
        int i = -1 + this.currentIndex;
        ArticleItem article;
        while (true)
        {
            if (i < 0)
            {
                article = null;
                break;
            }
            Object item = this.adapter.getDataItem(i);
            ArticleEntry entry = null;
            if ((item instanceof ArticleEntry))
                entry = (ArticleEntry)item;
            if (entry != null)
                article = entry.article;
            else
                article = null;
            if ((article != null) && (article.itemId > 0L))
            {
                this.currentIndex = i;
                break;
            }
            i--;
        }
        if (article == null)
        {
            updatePlayButton(true);
            if (this.tts != null)
                this.tts.stop();
            abandonAudioFocus();
            this.currentIndex = 0;
        }
        else
        {
            skipToItem(article);
        }
        updateControls();
    }

    /**
     * Called at the end of every refreshItems pass, after the adapter has been updated.
     */
    protected abstract void onItemsUpdated();

    /**
     * With no engine, creates one. With a ready engine, stops any speech and reopens the
     * controller. Otherwise, shows the install prompt.
     */
    protected void onSpeechClick()
    {
        if (this.currentItem == null)
            return;
        trackTtsEvent("click_button");
        // currentPosition was set by onItemAction, so reading starts from the item whose menu
        // was opened.
        this.currentIndex = this.currentPosition;
        if (this.tts == null)
        {
            showTtsInitDialog();
        }
        else if ((this.ttsReady) && (this.tts != null))
        {
            this.tts.stop();
            abandonAudioFocus();
            if (this.uiHandler != null)
                this.uiHandler.removeMessages(102);
            showSpeechController();
        }
        else
        {
            showTtsInstallPrompt();
        }
    }

    public void dismissController()
    {
        if ((this.controllerDialog != null) && (this.controllerDialog.isShowing()))
            this.controllerDialog.dismiss();
    }

    /**
     * Has effect only while the controller is showing. With 5 items and currentIndex 4, next is
     * disabled; with currentIndex 0, previous is disabled.
     */
    protected void updateControls()
    {
        if ((this.controllerDialog == null) || (!this.controllerDialog.isShowing()))
            return;
        if (this.preButton != null)
            this.preButton.setEnabled(this.currentIndex > 0);
        if (this.nextButton != null)
            this.nextButton.setEnabled(this.currentIndex < this.items.size() - 1);
    }

    /**
     * Resumes when the engine is silent and the button shows paused, returning false. Otherwise it
     * stops speech, gives up focus and returns true. The result is meant for updatePlayButton. A
     * resume that fails ensureTtsReady also returns false.
     */
    public boolean togglePause()
    {
        boolean bool = false;
        if (this.tts != null)
        {
            if ((!this.tts.isSpeaking()) && (this.playButton.isSelected()))
            {
                if (ensureTtsReady())
                    speakCurrent(false);
            }
            else
            {
                this.tts.stop();
                abandonAudioFocus();
                bool = true;
            }
        }
        return bool;
    }

    /**
     * Opens an ordinary article entry; openFeedItem calls it for articles that do not open in the
     * browser.
     */
    protected abstract void openArticle(int position, ArticleEntry entry, View view, boolean fromMore);
}
