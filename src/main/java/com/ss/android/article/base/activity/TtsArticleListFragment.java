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

public abstract class TtsArticleListFragment extends BaseFragment2 implements AudioManager.OnAudioFocusChangeListener, TextToSpeech.OnInitListener, FeedItemListener, TextSelectListener, HandlerCallback, SizeListener
{
    protected PullToRefreshListView pullListView;
    protected ListView listView;
    protected ArticleAdapter adapter;
    protected TextToSpeech tts;
    String speechText;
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
    protected SafeHandler uiHandler = new SafeHandler(Looper.getMainLooper(), this);
    protected boolean resumed;
    protected ArticleEntry currentItem;
    protected ArticleEntry dislikedItem;
    protected int currentIndex;
    protected int currentPosition;
    protected int sectionHeight;
    protected final List items = new ArrayList();
    protected final ListState readTracker = new ListState();
    protected long lastTtsTime = 0L;
    private boolean audioFocused;
    private final int defaultDelay = 200;
    protected boolean nightMode;
    protected boolean ready;
    protected boolean ttsReady;
    protected boolean utteranceStarted;
    protected WeakReference initDialogRef;
    protected boolean readingPaused;
    protected Dialog controllerDialog;
    protected NetworkMonitor networkMonitor;
    protected CommentDialog sdkHelper;
    protected boolean pendingInit;
    protected AdAction pendingTip;
    protected String tipText;
    protected int lastState = -2;
    void openTtsSettings(Context paramContext)

    {
        try
        {
            Intent localIntent = new Intent();
            // NEW_TASK is needed because the caller's context may not be an activity. A missing
            // settings screen is swallowed.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction("com.android.settings.TTS_SETTINGS");
            paramContext.startActivity(localIntent);
            return;
        }
        catch (Throwable localThrowable)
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


    protected boolean isDislikeRemovable()
    {
        return true;
    }

    /**
     * Drops read or disliked articles and selected non-article entries, then returns where the
     * entry at paramInt now sits. For example, with [A, B, C], paramInt 2 (C) and B removed, it
     * returns 1. If that entry was itself removed, or paramInt was out of range, paramInt comes
     * back unchanged.
     */
    protected final int refreshItems(int paramInt, boolean paramBoolean)
    {
        boolean reload = true;
        if (this.items != null)
        {
            // Without a full reload the adapter reuses the visible rows, so they are tagged first
            // to let the adapter see they belong to an earlier data set.
            if (!paramBoolean)
                markViewsReused();
            ArticleEntry localArticleEntry;
            if ((paramInt >= 0) && (paramInt < this.items.size()))
                localArticleEntry = (ArticleEntry)this.items.get(paramInt);
            else
                localArticleEntry = null;
            // Disliked articles are removed only when the subclass allows it; read articles are
            // always removed.
            boolean removeDisliked = isDislikeRemovable();
            Iterator localIterator = this.items.iterator();
            boolean removed = false;
            while (localIterator.hasNext())
            {
                ArticleEntry localArticleEntry1 = (ArticleEntry)localIterator.next();
                if (localArticleEntry1 == null)
                    continue;
                if (localArticleEntry1.type == 0)
                {
                    if ((localArticleEntry1.isArticle()) && (localArticleEntry1.article != null) && ((localArticleEntry1.article.markedRead) || ((removeDisliked) && (localArticleEntry1.article.userDislike))))
                    {
                        localIterator.remove();
                        removed = true;
                    }
                }
                else if (((localArticleEntry1.type == 1) || (localArticleEntry1.type == 10) || (localArticleEntry1.type == 9) || (localArticleEntry1.type == 11)) && (localArticleEntry1.selected))
                {
                    localIterator.remove();
                    removed = true;
                }
            }
            if (removed)
            {
                if (localArticleEntry != null)
                {
                    int i = this.items.indexOf(localArticleEntry);
                    if (i >= 0)
                        paramInt = i;
                }
            }
            else
            {
                // When nothing was removed, a full setItems happens only if the caller asked for
                // it; otherwise a cheap notifyDataSetChanged is enough.
                reload = paramBoolean;
            }
            if (this.adapter != null)
            {
                if (reload)
                    this.adapter.setItems(this.items);
                else
                    this.adapter.notifyDataSetChanged();
            }
            // Runs even when nothing changed, so subclasses see every refresh.
            onItemsUpdated();
        }
        return paramInt;
    }

    protected void handleNotifyAction(int paramInt)
    {
        if (!isFragmentActive())
            return;
        FragmentActivity localFragmentActivity = getActivity();
        switch (paramInt)
        {
        default:
            return;
        case 1:
            if ((localFragmentActivity != null) && (this.pendingTip != null))
            {
                if ((!AppUtil.tryOpenScheme(localFragmentActivity, this.pendingTip.openUrl, this.pendingTip.packageName)) && (!this.pendingTip.showAction(localFragmentActivity)));
                EventLogger.logEvent(localFragmentActivity, "notify", "tips_click", this.pendingTip.adId, 0L);
            }
            this.pendingTip = null;
            return;
        }
    }

    protected abstract int getLayoutId();

    protected void showListPopup(int paramInt1, int paramInt2)
    {
        if (this.listPopupHelper == null)
        {
            FragmentActivity localFragmentActivity = getActivity();
            if (localFragmentActivity == null)
                return;
            this.listPopupHelper = new ScrollHelper(localFragmentActivity);
        }
        if (this.listView != null)
            this.listPopupHelper.show(this.listView, paramInt1, paramInt2);
    }

    @Override
    public void onItemClick(int paramInt, View paramView)
    {
        openFeedItem(paramInt, paramView, false);
    }

    @Override
    public void onItemAction(int paramInt1, View paramView, int paramInt2)
    {
        trackEvent("action_button", false);
        if (this.adapter == null)
            return;
        Object localObject = this.adapter.getEntry(paramInt1);
        ArticleEntry localArticleEntry;
        if ((localObject instanceof ArticleEntry))
            localArticleEntry = (ArticleEntry)localObject;
        else
            localArticleEntry = null;
        if (localArticleEntry == null)
            return;
        this.currentItem = localArticleEntry;
        this.currentPosition = paramInt1;
        ArticleItem localArticleItem = localArticleEntry.article;
        // Entries without a usable id (group id, sortTime or ext article id, depending on type)
        // get no menu at all, because the later actions report by that id.
        switch (paramInt2)
        {
        case 0:
            if (localArticleItem.itemId <= 0L)
                return;
            break;
        case 1:
        case 9:
        case 10:
            if (localArticleEntry.sortTime <= 0L)
                return;
            break;
        case 11:
            if ((localArticleEntry.ext == null) || (localArticleEntry.ext.articleId <= 0L))
                return;
            break;
        default:
            break;
        }
        Activity localActivity = getActivity();
        if (localActivity == null)
            return;
        View localView1 = LayoutInflater.from(localActivity).inflate(this.settings.isNightMode() ? R.layout.dislike_dialog_night : R.layout.dislike_dialog, null);
        PopupWindow localPopupWindow = new PopupWindow(localView1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        localPopupWindow.setBackgroundDrawable(new BitmapDrawable(localActivity.getResources()));
        TextView localTextView1 = (TextView)localView1.findViewById(R.id.favor);
        TextView localTextView2 = (TextView)localView1.findViewById(R.id.dislike);
        View localView2 = localView1.findViewById(R.id.favor_layout);
        View localView3 = localView1.findViewById(R.id.dislike_layout);
        View localView4 = localView1.findViewById(R.id.speech_layout);
        View localView5 = localView1.findViewById(R.id.favor_line);
        View localView6 = localView1.findViewById(R.id.dislike_line);
        localView1.findViewById(R.id.close_line);
        localView1.findViewById(R.id.close_btn).setOnClickListener(this.closeClickListener);
        localView3.setOnClickListener(this.dislikeClickListener);
        // Only plain articles (type 0) offer favor and speech; the other types show a lone dislike
        // row with the favor, speech and their divider lines hidden.
        switch (paramInt2)
        {
        case 0:
            localView2.setOnClickListener(this.favorClickListener);
            localView4.setOnClickListener(this.speechClickListener);
            localView2.setSelected(localArticleItem.userRepin);
            localTextView1.setSelected(localArticleItem.userRepin);
            localView3.setSelected(localArticleItem.userDislike);
            localTextView2.setSelected(localArticleItem.userDislike);
            int i2 = R.string.dislike_dlg_lable_unfavor;
            if (!localArticleItem.userRepin)
                i2 = R.string.dislike_dlg_lable_favor;
            localTextView1.setText(i2);
            int i1 = R.string.dislike_dlg_lable_undislike;
            if (!localArticleItem.userDislike)
                i1 = R.string.dislike_dlg_lable_dislike;
            localTextView2.setText(i1);
            break;
        case 1:
        case 9:
        case 10:
        case 11:
            localView2.setVisibility(View.GONE);
            localView6.setVisibility(View.GONE);
            localView4.setVisibility(View.GONE);
            localView5.setVisibility(View.GONE);
            localTextView2.setText(R.string.dislike_dlg_lable_dislike);
            break;
        default:
            break;
        }
        // Held weakly so a dismissed popup is not kept alive by the fragment.
        this.popupRef = new WeakReference(localPopupWindow);
        localView1.measure(-2, -2);
        int i = localView1.getMeasuredWidth();
        int[] arrayOfInt = new int[2];
        paramView.getLocationOnScreen(arrayOfInt);
        int j = arrayOfInt[0] - i;
        int k = (int)ViewUtils.dpToPx(localActivity, 26.0F) + j;
        // The popup is placed left of the anchor by its own measured width, then shifted 26dp back
        // right, and both coordinates are clamped to 0. For example, anchor x 600, width 400 and
        // 26dp = 52px give x 252.
        int m = arrayOfInt[1];
        if (k < 0)
            k = 0;
        if (m < 0)
            m = 0;
        if (this.dislikeAnim == null)
            this.dislikeAnim = AnimationUtils.loadAnimation(localActivity, R.anim.dislike_pop_slide_in);
        localPopupWindow.showAtLocation(paramView, Gravity.NO_GRAVITY, k, m);
        if (this.dislikeAnim != null)
            localView1.startAnimation(this.dislikeAnim);
    }

    protected void openFeedItem(int paramInt, final View paramView, boolean paramBoolean)
    {
        reportAdClick(paramInt, paramBoolean);
        Object localObject = this.adapter.getDataItem(paramInt);
        if (localObject == null)
            return;
        ArticleEntry localArticleEntry = null;
        if ((localObject instanceof ArticleEntry))
            localArticleEntry = (ArticleEntry)localObject;
        if (localArticleEntry == null)
            return;
        if (localArticleEntry.type == 1)
        {
            FeedAdInfo localAdInfo2 = localArticleEntry.extra;
            if ((localAdInfo2 != null) && (!StringUtils.isEmpty(localAdInfo2.clickTrackUrl)))
                AppUtil.prefetchUrl(StringUtils.toSafeString(localAdInfo2.clickTrackUrl), this.context);
            if ((localAdInfo2 != null) && (!StringUtils.isEmpty(localAdInfo2.extraJson)))
            {
                TaoBaoAdManager.getInstance().onAdClick(getActivity(), localAdInfo2.extraJson, localAdInfo2.extraText, false);
                new AdClickTracker(this.context, localAdInfo2.id, -1L, localAdInfo2.schemaUrl, "click").track();
                EventLogger.logEvent(this.context, "embeded_ad", "click", localAdInfo2.id, 0L);
            }
            else
            {
                openAdInfo(this.context, localAdInfo2);
            }
        }
        else if (localArticleEntry.isArticle())
        {
            ArticleItem local1 = localArticleEntry.article;
            if (local1 != null)
            {
                if ((localArticleEntry.sortTime > 0L) && (!StringUtils.isEmpty(localArticleEntry.sourceUrl)))
                    AppUtil.prefetchUrl(StringUtils.toSafeString(localArticleEntry.sourceUrl), this.context);
                if (local1.hasFlag4())
                {
                    try
                    {
                        String str2 = getClickEventName();
                        EventLogger.logEvent(getActivity(), "go_detail", str2, local1.itemId, localArticleEntry.sortTime);
                        Intent localIntent = new Intent(this.context, BrowserActivity.class);
                        localIntent.putExtra("use_swipe", true);
                        localIntent.putExtra("use_anim", true);
                        localIntent.putExtra("show_toolbar", true);
                        localIntent.putExtra("ad_id", localArticleEntry.sortTime);
                        localIntent.setData(Uri.parse(local1.articleUrl));
                        if (!StringUtils.isEmpty(local1.source))
                            localIntent.putExtra("title", local1.source);
                        startActivity(localIntent);
                        if ((this.context instanceof Activity))
                            ((Activity)this.context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        return;
                    }
                    catch (Exception localException)
                    {
                        Logger.logDebug("ArticleListFragment", "open article for natant_level=4 exception: " + localException);
                    }
                }
                openArticle(paramInt, localArticleEntry, paramView, local1.articleType != 0 ? false : paramBoolean);
            }
        }
    }

    protected void showNotifyView(int paramInt1, String paramString, int paramInt2, boolean paramBoolean1, long paramLong, boolean paramBoolean2, int paramInt3)
    {
        // A banner needs either a string or a positive resource id; a null string takes precedence
        // over the id only when it is absent.
        if ((!isFragmentActive()) || (this.notifyView == null) || ((paramString == null) && (paramInt2 <= 0)))
            return;
        // The tag records what the banner is for, and getNotifyType reads it back: 1 is a tip
        // opened by handleNotifyAction, 2 is a dislike undone by handleNotifyUndo, 0 is a plain
        // message.
        this.notifyView.setTag(Integer.valueOf(paramInt1));
        // A hide scheduled by an earlier banner must not close this one early.
        this.notifyView.removeCallbacks(this.hideNotifyTask);
        if (paramString != null)
            this.notifyText.setText(paramString);
        else
            this.notifyText.setText(paramInt2);
        this.notifyCancelLayout.setVisibility(paramBoolean2 ? 0 : 8);
        if (paramBoolean2)
        {
            // A cancel text id of 0 means the default close label.
            if (paramInt3 == 0)
                paramInt3 = R.string.label_cancel_close;
            this.notifyCancelText.setText(paramInt3);
        }
        this.notifyView.setVisibility(View.VISIBLE);
        if (paramBoolean1)
            this.notifyView.postDelayed(this.hideNotifyTask, paramLong);
    }

    @Override
    public void onSize(long paramLong)
    {
        if ((paramLong > 0L) && (this.items != null))
        {
            if (this.items.isEmpty())
                return;
            boolean bool = false;
            Iterator localIterator = this.items.iterator();
            while (localIterator.hasNext())
            {
                ArticleEntry localArticleEntry = (ArticleEntry)localIterator.next();
                // Only unread articles whose group id matches are marked, so a repeated id
                // triggers no refresh.
                if ((localArticleEntry == null) || (localArticleEntry.type != 0) || (localArticleEntry.article == null) || (localArticleEntry.article.markedRead) || (localArticleEntry.article.itemId != paramLong))
                    continue;
                localArticleEntry.article.markedRead = true;
                bool = true;
            }
            if ((this.adapter != null) && (bool) && (isAutoLoad()))
            {
                // Read articles are removed only on auto-load lists, keeping the position tracked
                // by readTracker.
                refreshItems(this.readTracker.count, true);
                return;
            }
        }
    }

    protected void openAdInfo(Context paramContext, FeedAdInfo paramAdInfo2)
    {
        if (paramAdInfo2 == null)
            return;
        if (FeedAdInfo.TYPE_APP.equals(paramAdInfo2.type))
        {
            AdAction.handleAdClickFull(paramContext, paramAdInfo2.openUrl, paramAdInfo2.packageName, paramAdInfo2.downloadUrl, paramAdInfo2.webUrl, paramAdInfo2.id, paramAdInfo2.title, true, true, null, null, "download_confirm", paramAdInfo2.source, paramAdInfo2.displayInfo, paramAdInfo2.alertText, true);
            return;
        }
        AdAction.openLink(paramContext, paramAdInfo2.webUrl, paramAdInfo2.title, paramAdInfo2.id, paramAdInfo2.orientation, true, true);
    }

    protected void applyTheme(Resources paramResources, boolean paramBoolean)
    {
        ViewUtils.setViewBackgroundRes(this.notifyView, ThemeUtils.getThemedResId(R.drawable.bg_notify, paramBoolean));
        if (this.notifyDivider != null)
            ViewUtils.setViewBackgroundRes(this.notifyDivider, ThemeUtils.getThemedResId(R.color.notify_view_divider, paramBoolean));
        this.notifyText.setTextColor(paramResources.getColor(ThemeUtils.getThemedResId(R.color.list_notify_text, paramBoolean)));
        this.notifyCancelText.setTextColor(paramResources.getColor(ThemeUtils.getThemedResId(R.color.list_notify_text, paramBoolean)));
        this.footerText.setTextColor(paramResources.getColor(ThemeUtils.getThemedResId(R.color.list_foot_loading, paramBoolean)));
        this.pullListView.getLoadingLayoutProxy().setTextColor(paramResources.getColor(ThemeUtils.getThemedResId(R.color.pull_list_head_text, paramBoolean)));
    }

    @Override
    public void handleMessage(Message paramMessage)
    {
        if (!isFragmentActive())
            return;
        // Message 102 advances only while the controller dialog is open; closing it stops the
        // automatic reading chain.
        if (paramMessage.what == 102)
        {
            if ((this.controllerDialog != null) && (this.controllerDialog.isShowing()))
                playNext(false);
        }
        else if ((paramMessage.what == 103) && ((paramMessage.obj instanceof String)))
        {
            String str = (String)paramMessage.obj;
            // the utterance of the current item has finished: move on shortly
            if ((this.controllerDialog != null) && (this.controllerDialog.isShowing()) && (this.playButton != null) && (!this.playButton.isSelected()) && (this.uiHandler != null) && (String.valueOf(this.currentIndex).equals(str)))
            {
                abandonAudioFocus();
                this.uiHandler.removeMessages(102);
                // Replaces any pending advance, so the next item starts only once, 1.5 s after the
                // current one finishes.
                this.uiHandler.sendEmptyMessageDelayed(102, 1500L);
            }
        }
    }

    protected void showTipNotify(AdAction paramAdAction, boolean paramBoolean)
    {
        if (!isFragmentActive())
            return;
        // The tip is stored before the check below, so a later click on the banner can still act
        // on it, even when nothing is shown.
        this.pendingTip = paramAdAction;
        if (this.notifyView != null)
        {
            this.notifyView.setVisibility(View.GONE);
            this.notifyView.removeCallbacks(this.hideNotifyTask);
        }
        if (StringUtils.isEmpty(this.tipText))
            this.tipText = getString(R.string.ss_have_a_rest);
        if (paramBoolean)
        {
            showNotifyView(0, this.tipText, 0, true, 4000L, false, 0);
            return;
        }
        FragmentActivity localFragmentActivity = getActivity();
        if ((localFragmentActivity == null) || (this.pendingTip == null) || (StringUtils.isEmpty(paramAdAction.displayInfo)))
            return;
        // displayDuration is in seconds. For example, 3 becomes 3000 ms.
        showNotifyView(1, paramAdAction.displayInfo, 0, true, paramAdAction.displayDuration * 1000L, false, 0);
        EventLogger.logEvent(localFragmentActivity, "notify", "tips_show", this.pendingTip.adId, 0L);
        AppUtil.prefetchUrl(this.pendingTip.trackUrl, getActivity());
    }

    protected abstract void trackEvent(String paramString);

    protected void trackEvent(String paramString, boolean paramBoolean)
    {
        trackEvent(paramString);
    }

    protected void handleNotifyUndo(int paramInt)
    {
        if (!isFragmentActive())
            return;
        switch (paramInt)
        {
        default:
            return;
        case 2:
        }
        restoreDislikedItem();
    }

    public String getClickEventName()

    {
        return null;
    }

    protected void trackAction(String paramString)
    {
        trackEvent(paramString, true);
    }

    @Override
    public boolean isBusy()
    {
        return true;
    }

    protected void showNotifyMessage(String paramString, boolean paramBoolean)
    {
        showNotifyView(0, paramString, 0, paramBoolean, 1500L, false, 0);
    }

    @Override
    public void onItemMore(int paramInt, View paramView)
    {
        openFeedItem(paramInt, paramView, true);
    }

    protected void showNotifyMessage(String paramString)
    {
        showNotifyMessage(paramString, true);
    }

    protected final int refreshItemsAt(int paramInt)
    {
        return refreshItems(paramInt, true);
    }

    @Override
    public void onTextSelected(String paramString)
    {
        // Posted through the main-looper handler, so the utterance callback, which can arrive on
        // another thread, is handled on the UI thread as message 103.
        Message localMessage = this.uiHandler.obtainMessage(103);
        localMessage.obj = paramString;
        this.uiHandler.sendMessage(localMessage);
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
     * The order matters: scroll and stop the old speech, release focus and clear any pending
     * advance, and only then start the new item, so a delayed 102 cannot skip it.
     */
    private void skipToItem(ArticleItem paramArticleItem)
    {
        scrollToCurrentItem();
        this.tts.stop();
        abandonAudioFocus();
        updatePlayButton(true);
        if (this.uiHandler != null)
            this.uiHandler.removeMessages(102);
        speakCurrent(false);
    }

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

    boolean speakCurrent(boolean paramBoolean)
    {
        // An out-of-range index speaks nothing and returns false.
        if ((this.currentIndex < 0) || (this.currentIndex >= this.items.size()))
            return false;
        ArticleEntry localArticleEntry = (ArticleEntry)this.items.get(this.currentIndex);
        ArticleItem localArticleItem;
        if (localArticleEntry != null)
            localArticleItem = localArticleEntry.article;
        else
            localArticleItem = null;
        // Entries without an article or group id are skipped by moving on to the next readable
        // one.
        if ((localArticleItem == null) || (localArticleItem.itemId <= 0L))
        {
            playNext(false);
            return false;
        }
        this.speechText = (localArticleItem.title + "。" + localArticleItem.abstractText);
        if (this.speechText == null)
            this.speechText = "";
        if (!ensureTtsReady())
            return false;
        startAudioFocus();
        if (paramBoolean)
            trackTtsEvent("read_success");
        HashMap<String, String> localHashMap = new HashMap<String, String>();
        // The utterance id is the item index. Completion messages for an item that is no longer
        // current are then ignored in handleMessage.
        localHashMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, String.valueOf(this.currentIndex));
        // QUEUE_FLUSH drops any earlier speech rather than queuing this one behind it.
        this.tts.speak("。" + this.speechText, TextToSpeech.QUEUE_FLUSH, localHashMap);
        updatePlayButton(false);
        // Completion listeners are attached only once per engine instance; showTtsInstallPrompt
        // clears the flag when it shuts the engine down.
        if (!this.utteranceStarted)
        {
            this.utteranceStarted = true;
            // Below API 15 the progress listener API does not exist, so the older completion
            // callback is used.
            if (Build.VERSION.SDK_INT < 15)
                new SpeechCompletedListener(this, this.tts, this).enableCallback();
            else
                new SpeechProgressListener(this.tts, this).enableListener();
        }
        return true;
    }

    void updatePlayButton(boolean paramBoolean)
    {
        this.playButton.setSelected(paramBoolean);
        if (paramBoolean)
            this.playText.setText(R.string.tts_playing_btn);
        else
            this.playText.setText(R.string.tts_pause_btn);
    }

    private void reportAdClick(int paramInt, boolean paramBoolean)
    {
        if (getActivity() == null)
            return;
        Object localObject = this.adapter.getDataItem(paramInt);
        if ((localObject instanceof ArticleEntry))
        {
            ArticleEntry localArticleEntry = (ArticleEntry)localObject;
            if ((localArticleEntry.article != null) && (localArticleEntry.isArticle()) && (localArticleEntry.article.itemId > 0L) && (localArticleEntry.sortTime > 0L))
            {
                EventLogger.logEvent(this.context, "embeded_ad", "click", localArticleEntry.sortTime, 0L);
                new AdClickTracker(this.context, localArticleEntry.sortTime, localArticleEntry.article.itemId, null, "click").track();
            }
        }
    }

    void trackTtsEvent(String paramString)
    {
        FragmentActivity localFragmentActivity = getActivity();
        if (localFragmentActivity == null)
            return;
        EventLogger.logEvent(localFragmentActivity, "news_reading", paramString);
    }

    private void restoreDislikedItem()
    {
        ArticleEntry localArticleEntry = this.dislikedItem;
        this.dislikedItem = null;
        if ((localArticleEntry == null) || (this.items == null) || (this.adapter == null))
            return;
        int i;
        if (localArticleEntry.type == 0)
        {
            ArticleItem localArticleItem = localArticleEntry.article;
            if ((localArticleItem == null) || (!localArticleItem.userDislike))
                return;
            i = 0;
            Iterator localIterator = this.items.iterator();
            while (localIterator.hasNext())
            {
                ArticleEntry localArticleEntry1 = (ArticleEntry)localIterator.next();
                // The list is ordered by descending timestamp, so the entry goes back before the
                // first older one. For example, timestamps [9, 7, 3] and a restored entry of 5
                // give index 2.
                if (localArticleEntry1.timestamp < localArticleEntry.timestamp)
                    break;
                // If the same entry or the same group is already present, nothing is restored.
                if ((localArticleEntry1 == localArticleEntry) || ((localArticleEntry1.article != null) && (localArticleEntry.article != null) && (localArticleEntry1.article.itemId == localArticleEntry.article.itemId)))
                    return;
                i++;
            }
            if (i > this.items.size())
                return;
            localArticleItem.userDislike = false;
            // Action 10 is the same undislike report that toggleDislike sends.
            this.cellHelper.performAction(10, localArticleItem, localArticleEntry.sortTime);
        }
        else
        {
            i = 0;
            Iterator localIterator = this.items.iterator();
            while (localIterator.hasNext())
            {
                ArticleEntry localArticleEntry1 = (ArticleEntry)localIterator.next();
                if (localArticleEntry1.timestamp < localArticleEntry.timestamp)
                    break;
                if (localArticleEntry1 == localArticleEntry)
                    return;
                i++;
            }
            if (i > this.items.size())
                return;
            localArticleEntry.selected = false;
        }
        // refreshList runs refreshItems, which would remove the entry again if it were still
        // marked disliked or selected; that is why those flags are cleared first.
        this.items.add(i, localArticleEntry);
        refreshList();
    }

    private void showTtsInitDialog()
    {
        Dialog localTouchDismissDialog = new TouchDismissDialog(this.context);
        this.initDialogRef = new WeakReference(localTouchDismissDialog);
        localTouchDismissDialog.setContentView(R.layout.tts_init_dlg);
        localTouchDismissDialog.setCancelable(true);
        localTouchDismissDialog.show();
        try
        {
            if (Build.VERSION.SDK_INT >= 14)
            {
                FragmentActivity localFragmentActivity = getActivity();
                if (localFragmentActivity != null)
                {
                    // Engines are tried in a fixed order. The second package is used only on API
                    // 15 and above; otherwise the system default TextToSpeech is used.
                    if (AppUtils.isPackageInstalled(localFragmentActivity, "com.iflytek.cmcc"))
                        this.tts = new SpeechEngine(localFragmentActivity, this, "com.iflytek.cmcc");
                    else if ((AppUtils.isPackageInstalled(localFragmentActivity, "com.iflytek.tts")) && (Build.VERSION.SDK_INT >= 15))
                        this.tts = new SpeechEngine(getActivity(), this, "com.iflytek.tts");
                    else if (AppUtils.isPackageInstalled(localFragmentActivity, "com.iflytek.speechcloud"))
                        this.tts = new SpeechEngine(getActivity(), this, "com.iflytek.speechcloud");
                }
            }
            if (this.tts == null)
                this.tts = new TextToSpeech(getActivity(), this);
        }
        catch (Exception localException)
        {
            Logger.logError("ArticleListFragment", "init tts failed error:" + localException);
            this.tts = null;
            localTouchDismissDialog.dismiss();
            this.initDialogRef = null;
            ViewUtils.showToast(this.context, R.string.tts_init_fail);
            return;
        }
        // onInit may already have reported failure while the engine was being built; the prompt is
        // deferred until here, where tts has been assigned.
        if (this.pendingInit)
        {
            this.pendingInit = false;
            showTtsInstallPrompt();
        }
    }

    private void showSpeechController()
    {
        Activity localActivity = getActivity();
        if (localActivity == null)
            return;
        if (this.controllerDialog != null)
            this.controllerDialog = null;
        this.controllerDialog = new Dialog(localActivity, R.style.speech_player_controller_dialog);
        int i = R.layout.player_controller_dlg;
        View localView = LinearLayout.inflate(localActivity, ArticleAppData.getAppData().isNightMode() ? R.layout.player_controller_dlg_night : i, null);
        this.controllerDialog.setContentView(localView);
        WindowManager.LayoutParams localLayoutParams1 = localActivity.getWindow().getAttributes();
        WindowManager.LayoutParams localLayoutParams2 = this.controllerDialog.getWindow().getAttributes();
        localLayoutParams2.width = localLayoutParams1.width;
        localLayoutParams2.height = localLayoutParams1.height;
        localView.findViewById(R.id.close_btn).setOnClickListener(new ReplayClickListener(this));
        localView.findViewById(R.id.setting_btn).setOnClickListener(new SettingClickListener(this));
        this.preButton = localView.findViewById(R.id.pre_btn);
        this.preButton.setOnClickListener(new PlayPreviousClickListener(this));
        this.nextButton = localView.findViewById(R.id.next_btn);
        this.nextButton.setOnClickListener(new HideClickListener(this));
        this.playText = ((TextView)localView.findViewById(R.id.play_text));
        this.playButton = localView.findViewById(R.id.play_btn);
        this.playButton.setOnClickListener(new PlayPauseClickListener(this));
        this.controllerDialog.setOnShowListener(new ShowListener(this));
        this.controllerDialog.setOnDismissListener(new DismissListener(this));
        this.controllerDialog.show();
    }

    private void showTtsInstallPrompt()
    {
        if ((this.controllerDialog != null) && (this.controllerDialog.isShowing()))
            this.controllerDialog.dismiss();
        // The engine is shut down and cleared, so the next speech click builds a new one through
        // showTtsInitDialog.
        if (this.tts != null)
        {
            this.tts.shutdown();
            this.tts = null;
            this.utteranceStarted = false;
        }
        abandonAudioFocus();
        FragmentActivity localFragmentActivity = getActivity();
        if (localFragmentActivity == null)
            return;
        // Without any of the three engines, the prompt offers a download; with one installed, the
        // problem is taken to be the language, and it offers settings or help.
        if ((!AppUtils.isPackageInstalled(getActivity(), "com.iflytek.tts")) && (!AppUtils.isPackageInstalled(getActivity(), "com.iflytek.speechcloud")) && (!AppUtils.isPackageInstalled(getActivity(), "com.iflytek.cmcc")))
        {
            AlertDialog.Builder localBuilder1 = this.settings.createLoginDialogBuilder(localFragmentActivity);
            localBuilder1.setTitle(R.string.tip);
            localBuilder1.setMessage(R.string.tts_engine_not_installed_4);
            localBuilder1.setNegativeButton(R.string.tts_label_not_download, new TtsCancelClickListener(this, localFragmentActivity));
            localBuilder1.setPositiveButton(R.string.tts_label_download, new TtsInstallClickListener(this));
            localBuilder1.show();
        }
        else
        {
            AlertDialog.Builder localBuilder2 = this.settings.createLoginDialogBuilder(localFragmentActivity);
            localBuilder2.setTitle(R.string.tip);
            localBuilder2.setMessage(R.string.tts_language_is_incorrect);
            localBuilder2.setNegativeButton(R.string.tts_label_help, new FeedbackClickListener(this));
            localBuilder2.setPositiveButton(R.string.tts_label_setting, new SettingSetClickListener(this, localFragmentActivity));
            localBuilder2.show();
        }
    }

    void scrollToCurrentItem()
    {
        // The adapter position is converted to a list position, and header rows are added before
        // scrolling. The item is pinned sectionHeight below the top.
        int i = this.adapter.toListPosition(this.currentIndex);
        this.adapter.setSelectedPosition(this.currentIndex);
        if (i >= 0)
        {
            i = i + this.listView.getHeaderViewsCount();
            if (i < this.listView.getCount())
                this.listView.setSelectionFromTop(i, this.sectionHeight);
        }
    }

    protected Runnable hideNotifyTask = new DelayedCallRunnable(this);
    protected View.OnClickListener favorClickListener = new FavorClickListener(this);
    protected View.OnClickListener dislikeClickListener = new DislikeClickListener(this);
    protected View.OnClickListener speechClickListener = new SpeechClickListener(this);
    protected View.OnClickListener closeClickListener = new PopupDismissClickListener(this);
    protected AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    protected void toggleDislike()
    {
        if (this.currentItem == null)
            return;
        int type = this.currentItem.type;
        boolean disliked;
        if (type == 0)
        {
            if (this.currentItem.article == null)
                return;
            ArticleItem localArticleItem = this.currentItem.article;
            long l = this.currentItem.sortTime;
            localArticleItem.userDislike = (!localArticleItem.userDislike);
            disliked = localArticleItem.userDislike;
            trackEvent(localArticleItem.userDislike ? "dislike_menu" : "undislike_menu", false);
            // 9 reports a dislike and 10 an undislike.
            int j = localArticleItem.userDislike ? 9 : 10;
            this.cellHelper.performAction(j, localArticleItem, l);
        }
        else if ((type != 10) && (type != 1) && (type != 9))
        {
            if (type == 11)
            {
                ArticleSummary localSummaryItem = this.currentItem.ext;
                if (localSummaryItem == null)
                    return;
                // The event label gets a "_1" suffix when the user is logged in.
                String str1 = (this.accountManager != null) && (this.accountManager.isLoggedIn()) ? new StringBuilder().append("feed_login_dislike").append("_1").toString() : "feed_login_dislike";
                EventLogger.logEvent(this.context, "login_register", str1, localSummaryItem.articleId, 0L);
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
            // Converts the item index to a list position before comparing it with the visible
            // range. The header count is then added, because getChildAt counts header rows.
            int k = this.adapter.indexOfItem(this.currentItem);
            if (k >= 0)
                k = this.adapter.toListPosition(k);
            int m = this.listView.getFirstVisiblePosition();
            int n = this.listView.getLastVisiblePosition();
            int i1;
            if ((k >= 0) && (k >= m) && (k <= n) && ((i1 = k - m + this.listView.getHeaderViewsCount()) >= 0) && (i1 < this.listView.getChildCount()))
            {
                // collapse the visible row before it is taken out of the list
                View localView = this.listView.getChildAt(i1);
                // Shrinks the row from its height down to 1px over 200 ms. The listeners remove
                // the item once the animation ends, and the adapter holds the animator so a
                // recycled view can cancel it.
                ValueAnimator localM = ValueAnimator.ofInt(new int[] { localView.getHeight(), 1 }).setDuration(200L);
                localM.addListener(new CollapseListener(this, localView));
                localM.addUpdateListener(new HeightUpdateListener(this, localView));
                localM.start();
                this.adapter.putAnimator(localView, localM);
            }
            else
            {
                // An off-screen row has nothing to animate, so it is removed at once.
                this.items.remove(this.currentItem);
                refreshList();
            }
            handled = true;
        }
        // When the entry was un-disliked, or the type is not handled, only the row state is
        // redrawn.
        if ((!handled) && (this.adapter != null))
            this.adapter.notifyDataSetChanged();
        this.currentItem = null;
    }

    protected void showDislikeSuccess(ArticleEntry paramArticleEntry)
    {
        if ((!isFragmentActive()) || (paramArticleEntry == null))
            return;
        // Remembered for the undo banner; the tag 2 routes its cancel click to
        // restoreDislikedItem.
        this.dislikedItem = paramArticleEntry;
        int i = R.string.toast_dislike_success_anonymous;
        showNotifyView(2, null, (this.accountManager != null) && (this.accountManager.isLoggedIn()) ? R.string.toast_dislike_success : i, true, 5000L, true, R.string.label_cancel_dislike);
    }

    protected void markViewsReused()
    {
        if (this.listView != null)
        {
            int i = this.listView.getChildCount();
            for (int j = 0; j < i; j++)
                this.listView.getChildAt(j).setTag(R.id.item_reuse_tag, Boolean.TRUE);
        }
    }

    protected void showNotifyText(int paramInt, boolean paramBoolean)
    {
        showNotifyView(0, null, paramInt, paramBoolean, 1500L, false, 0);
    }

    protected void toggleFavorite()
    {
        if ((this.currentItem == null) || (this.currentItem.article == null))
            return;
        ArticleItem localArticleItem = this.currentItem.article;
        long l = this.currentItem.sortTime;
        localArticleItem.userRepin = (!localArticleItem.userRepin);
        if (localArticleItem.userRepin)
            trackEvent("favorite_menu", false);
        else
            trackEvent("unfavorite_menu", false);
        boolean bool1 = this.settings.isNightMode();
        int i1;
        if (localArticleItem.userRepin)
        {
            localArticleItem.repinCount = (1 + localArticleItem.repinCount);
            i1 = 4;
            showListPopup(ThemeUtils.getThemedResId(R.drawable.ic_toast_fav, bool1), R.string.toast_favor);
        }
        else
        {
            localArticleItem.repinCount = (-1 + localArticleItem.repinCount);
            // The count never goes below 0, even if it was already 0 when unfavoring.
            if (localArticleItem.repinCount < 0)
                localArticleItem.repinCount = 0;
            i1 = 5;
            showListPopup(ThemeUtils.getThemedResId(R.drawable.ic_toast_unfav, bool1), R.string.toast_unfavor);
        }
        this.settings.recordFavorTime(System.currentTimeMillis());
        List localList = this.accountManager.getLoggedInPlatforms();
        if (localArticleItem.userRepin)
        {
            // Sharing on favor needs at least one logged-in platform; otherwise the favor is also
            // pushed through favorHelper.
            if ((this.settings.isShareWhenFavor()) && (!localList.isEmpty()))
            {
                this.cellHelper.performAction(i1, localArticleItem, l, localList);
            }
            else
            {
                this.cellHelper.performAction(i1, localArticleItem, l);
                this.favorHelper.shareWithFavorAt(localArticleItem, l);
            }
        }
        else
        {
            this.cellHelper.performAction(i1, localArticleItem, l);
        }
        if (this.adapter != null)
            this.adapter.notifyDataSetChanged();
    }

    protected final int refreshList()
    {
        updateControls();
        // If reading is active but the engine is idle (for example, the spoken item was just
        // removed), reading moves on to the next item.
        if ((this.controllerDialog != null) && (this.controllerDialog.isShowing()) && (this.playButton != null) && (this.tts != null) && (!this.playButton.isSelected()) && (!this.tts.isSpeaking()))
            playNext(false);
        return refreshItems(-1, true);
    }

    protected void hideNotify(int paramInt)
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

    protected void showNotifyText(int paramInt)
    {
        showNotifyText(paramInt, true);
    }

    protected int getNotifyType()
    {
        if (this.notifyView != null)
        {
            Object localObject = this.notifyView.getTag();
            if ((localObject instanceof Integer))
                return ((Integer)localObject).intValue();
        }
        return 0;
    }

    protected void updateTtsTime(boolean paramBoolean)
    {
        long l = 0L;
        if (paramBoolean)
            l = System.currentTimeMillis();
        this.lastTtsTime = l;
    }

    public void checkNightMode()
    {
        if (!isFragmentActive())
            return;
        Activity localActivity = getActivity();
        if (localActivity == null)
            return;
        boolean bool = this.settings.isNightMode();
        if (this.nightMode != bool)
        {
            this.nightMode = bool;
            applyTheme(localActivity.getResources(), bool);
        }
    }

    @Override
    public void onActivityCreated(Bundle paramBundle)
    {
        super.onActivityCreated(paramBundle);
        // State is reset here because a retained instance can be re-created with its old fields.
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
        // Used as the top offset when scrolling to the item being read.
        this.sectionHeight = this.context.getResources().getDimensionPixelSize(R.dimen.section_height);
        this.settings = ArticleAppData.getAppData();
        this.items.clear();
        this.readTracker.reset();
        this.windowManager = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE));
        this.cellHelper = new ArticleActionHandler(this.context, this.settings, null, null);
        this.favorHelper = new FavorHelper(this.context, this, this.settings, false);
        this.networkMonitor = new NetworkMonitor(getActivity());
        this.accountManager = SpipeData.getInstance();
        try
        {
            this.audioManager = ((AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE));
        }
        catch (Exception localException)
        {
        }
        this.settings.addSettingListener(this);
    }

    @Override
    public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
    {
        // Results are offered to favorHelper first; only unhandled codes reach the base class.
        if ((isFragmentActive()) && (!this.favorHelper.onBindResult(paramInt1)))
            super.onActivityResult(paramInt1, paramInt2, paramIntent);
    }

    @Override
    public void onAudioFocusChange(int paramInt)
    {
        // A transient loss pauses and a permanent loss closes the controller.
        switch (paramInt)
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
        case AudioManager.AUDIOFOCUS_GAIN:
            // Resumes only if focus had been held by this fragment, not after it was given up on
            // purpose.
            if ((this.tts != null) && (!this.tts.isSpeaking()) && (this.audioFocused))
                updatePlayButton(togglePause());
            break;
        default:
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
    {
        View localView = paramLayoutInflater.inflate(getLayoutId(), paramViewGroup, false);
        this.notifyView = localView.findViewById(R.id.notify_view);
        this.notifyText = ((TextView)this.notifyView.findViewById(R.id.notify_view_text));
        this.notifyCancelLayout = this.notifyView.findViewById(R.id.notify_view_cancel_layout);
        this.notifyDivider = this.notifyView.findViewById(R.id.notify_view_divider);
        this.notifyCancelText = ((TextView)this.notifyView.findViewById(R.id.notify_view_cancel));
        this.notifyCancelText.setOnClickListener(new NotifyUndoClickListener(this));
        this.notifyText.setOnClickListener(new NotifyActionClickListener(this));
        this.pullListView = ((PullToRefreshListView)localView.findViewById(R.id.listview));
        // The list stays scrollable during a pull refresh.
        this.pullListView.setScrollingWhileRefreshingEnabled(true);
        this.listView = this.pullListView.getRefreshableView();
        View localView1 = paramLayoutInflater.inflate(R.layout.list_footer, this.listView, false);
        this.footerText = ((TextView)localView1.findViewById(R.id.ss_text));
        this.footerMoreText = ((TextView)localView1.findViewById(R.id.ss_more));
        View localView2 = localView1.findViewById(R.id.ss_footer_content);
        this.footerHolder = new SlideAction(this, localView2);
        // The footer is not selectable.
        this.listView.addFooterView(localView1, null, false);
        this.footerHolder.hideContent();
        return localView;
    }

    @Override
    public void onDestroy()
    {
        if (this.listPopupHelper != null)
            this.listPopupHelper.release();
        if (this.networkMonitor != null)
            this.networkMonitor.unregister();
        if (this.initDialogRef != null)
        {
            Dialog localDialog2 = (Dialog)this.initDialogRef.get();
            if (localDialog2 != null)
                localDialog2.dismiss();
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
            // Speech is stopped before shutdown so no further utterance callbacks reach a
            // destroyed fragment.
            this.tts.stop();
            this.tts.shutdown();
        }
        abandonAudioFocus();
        this.settings.removeSettingListener(this);
        super.onDestroy();
    }

    @Override
    public void onInit(int paramInt)
    {
        // Both flags are cleared first, so an inactive fragment ends up not ready.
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
        if (paramInt == TextToSpeech.SUCCESS)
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
        FragmentActivity localFragmentActivity = getActivity();
        if (localFragmentActivity != null)
            openTtsSettings(localFragmentActivity);
    }

    public void playNext(boolean paramBoolean)
    {
        if (this.uiHandler != null)
            this.uiHandler.removeMessages(102);
        if (!ensureTtsReady())
            return;
        if (paramBoolean)
            trackTtsEvent("next");
        int i = this.items.size();
        // Scans forward from the next index for the first entry with a real group id. The data
        // index is assumed to match the items index.
        int j = 1 + this.currentIndex;
        ArticleItem localArticleItem;
        while (true)
        {
            if (j >= i)
            {
                localArticleItem = null;
                break;
            }
            Object localObject = this.adapter.getDataItem(j);
            ArticleEntry localArticleEntry = null;
            if ((localObject instanceof ArticleEntry))
                localArticleEntry = (ArticleEntry)localObject;
            if (localArticleEntry != null)
                localArticleItem = localArticleEntry.article;
            else
                localArticleItem = null;
            if ((localArticleItem != null) && (localArticleItem.itemId > 0L))
            {
                this.currentIndex = j;
                break;
            }
            j++;
        }
        // At the end of the list, reading stops, but currentIndex keeps the last readable item.
        if (localArticleItem == null)
        {
            updatePlayButton(true);
            if (this.tts != null)
                this.tts.stop();
            abandonAudioFocus();
        }
        else
        {
            skipToItem(localArticleItem);
        }
        updateControls();
    }

    public void playPrevious()
    {
        if (this.uiHandler != null)
            this.uiHandler.removeMessages(102);
        if (!ensureTtsReady())
            return;
        trackTtsEvent("previous");
        int i = -1 + this.currentIndex;
        ArticleItem localArticleItem;
        while (true)
        {
            if (i < 0)
            {
                localArticleItem = null;
                break;
            }
            Object localObject = this.adapter.getDataItem(i);
            ArticleEntry localArticleEntry = null;
            if ((localObject instanceof ArticleEntry))
                localArticleEntry = (ArticleEntry)localObject;
            if (localArticleEntry != null)
                localArticleItem = localArticleEntry.article;
            else
                localArticleItem = null;
            if ((localArticleItem != null) && (localArticleItem.itemId > 0L))
            {
                this.currentIndex = i;
                break;
            }
            i--;
        }
        if (localArticleItem == null)
        {
            updatePlayButton(true);
            if (this.tts != null)
                this.tts.stop();
            abandonAudioFocus();
            // Running off the start resets the index to the first item.
            this.currentIndex = 0;
        }
        else
        {
            skipToItem(localArticleItem);
        }
        updateControls();
    }

    protected abstract void onItemsUpdated();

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
     * Returns true when playback is now stopped. A selected play button marks the paused state;
     * when it is selected and nothing is speaking, the current item is spoken again from the
     * start.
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

    protected abstract void openArticle(int paramInt, ArticleEntry paramArticleEntry, View paramView, boolean paramBoolean);
}
