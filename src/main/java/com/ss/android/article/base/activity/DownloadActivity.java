/*
 * Screen for choosing which categories to download for offline reading, and for starting that
 * download. It builds on CategoryEditActivity's list, adapter, items and title bar. initViews
 * picks the right-hand button's label from whether a download is already running and registers
 * this screen with the download manager. The cancel, fail and finish callbacks then set the button
 * back to "download" and unlock the rows. The downloading flag and the adapter's check-enabled
 * state move together: both are locked in startOfflineDownload and both are released in
 * resetDownloadButton.
 */
package com.ss.android.article.base.activity;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ArticleDownloadManager;
import com.ss.android.article.base.ArticleDownloadListener;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleListCallbacks;
import com.ss.android.article.base.app.ListEntry;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.app.ThemeUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DownloadActivity extends CategoryEditActivity implements ArticleDownloadListener
{
    private ArticleAppData appManager;

    private View categoryHeader;

    private TextView categoryNameView;

    private View dividerView;

    /**
     * Package-visible flag for whether this screen treats a download as running. It is set true in
     * startOfflineDownload and cleared by resetDownloadButton, or by initViews when no download is
     * running.
     */
    boolean downloading = false;

    private View.OnClickListener clickListener = new DownloadCategoryClickListener(this);

    /**
     * Shared end state for the cancelled, failed and finished callbacks: the flag is cleared, the
     * label shows "download" again, and rows can be checked once more.
     */
    private void resetDownloadButton()
    {
        this.downloading = false;
        this.rightText.setText(R.string.label_download);
        this.adapter.setCheckEnabled(true);
    }

    @Override
    protected void initViews()
    {
        boolean bool = true;
        super.initViews();
        this.appManager = ArticleAppData.getAppData();
        this.titleText.setText(getString(R.string.title_download_manager));
        this.rightText.setVisibility(View.VISIBLE);
        // The toast is shown only when the screen opens while a download is already in progress.
        // In that case the button offers cancel instead of download.
        if (ArticleDownloadManager.isDownloadRunning())
        {
            this.downloading = bool;
            this.rightText.setText(R.string.label_cancel);
            ViewUtils.showToast(this, R.string.toast_downloading);
        }
        else
        {
            this.downloading = false;
            this.rightText.setText(R.string.label_download);
        }
        this.rightText.setCompoundDrawablePadding(4);
        this.rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.offline_down, 0);
        this.rightText.setOnClickListener(this.clickListener);
        // From here on, this activity gets the download manager's start, status and end callbacks.
        ArticleDownloadManager.getInstance(this).addListener(this);
        // items stay locked while an offline download is running
        this.adapter.setCheckEnabled(ArticleDownloadManager.isDownloadRunning() ? false : bool);
        this.listView.setOnItemClickListener(new DownloadItemClickListener(this));
        this.categoryHeader = findViewById(R.id.category_header);
        this.categoryNameView = ((TextView)this.categoryHeader.findViewById(R.id.name));
        this.dividerView = findViewById(R.id.divider);
    }

    @Override
    public void onDownloadCancelled()
    {
        // Download callbacks can arrive after the views are gone, so the button is touched only
        // while isViewValid holds.
        if (isViewValid())
            resetDownloadButton();
    }

    @Override
    public void onDownloadFailed()
    {
        if (isViewValid())
            resetDownloadButton();
    }

    @Override
    public void onDownloadFinished()
    {
        if (isViewValid())
            resetDownloadButton();
    }

    @Override
    public void onDownloadStarted()
    {
        if (!isViewValid())
        {
        }
    }

    @Override
    public void onStatus(String statusText)
    {
        if (!isViewValid())
        {
        }
    }

    void logCategoryNav(String label)
    {
        EventLogger.logEvent(this, "category_nav", label);
    }

    @Override
    protected void applyTheme()
    {
        super.applyTheme();
        Resources res = getResources();
        // When there are no resources, no themed drawables or colors are applied beyond the super
        // call.
        if (res != null)
        {
            this.rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, ThemeUtils.resolveId(R.drawable.offline_down, this.nightMode), 0);
            ViewUtils.setBackgroundRes(this.categoryHeader, ThemeUtils.resolveId(R.drawable.category_list_header_bg, this.nightMode));
            this.categoryNameView.setTextColor(res.getColor(ThemeUtils.resolveId(R.color.default_text, this.nightMode)));
            this.dividerView.setBackgroundColor(res.getColor(ThemeUtils.resolveId(R.color.subscribe_line_color, this.nightMode)));
        }
    }

    @Override
    CategoryAdapter createAdapter()
    {
        return new CategoryAdapter(this, this.imageLoader, this.items, false, true);
    }

    @Override
    void commitChanges()
    {
        // Runs only when the adapter reports a change. The titles of locked entries go into a set,
        // so duplicate titles are stored once before updatePending receives them.
        if (this.adapter.isChanged())
        {
            HashSet lockedTitles = new HashSet();
            for (ListEntry entry : (List<ListEntry>)this.items)
            {
                if (entry.locked)
                    lockedTitles.add(entry.title);
            }
            this.categoryManager.updatePending(lockedTitles);
        }
    }

    @Override
    List getItems()
    {
        return this.categoryManager.buildPageList();
    }

    /**
     * Reloads the rows from the category manager, so the locks just saved are shown.
     */
    void refreshItems()
    {
        this.items.clear();
        this.items.addAll(getItems());
        this.adapter.notifyDataSetChanged();
    }

    void startOfflineDownload()
    {
        // With no active main activity, nothing happens: the flag stays false and the rows stay
        // unlocked.
        ArticleMainActivityBase mainActivity = this.appManager.getActiveActivity();
        if (mainActivity != null)
        {
            this.downloading = true;
            this.adapter.setCheckEnabled(false);
            ArrayList articles = new ArrayList();
            ArrayList essays = new ArrayList();
            ArrayList videos = new ArrayList();
            // The three lists start empty and reach onDataLoaded only when the main activity
            // implements ArticleListCallbacks. Otherwise startDownload gets them empty.
            if ((mainActivity instanceof ArticleListCallbacks))
                ((ArticleListCallbacks)mainActivity).onDataLoaded(60, articles, essays, videos);
            List pinnedEntries = this.categoryManager.getPinnedEntries();
            int i;
            if (pinnedEntries != null)
                i = pinnedEntries.size();
            else
                i = 0;
            // The log label carries the pinned count: for example, three pinned entries log
            // "offline_category_count_3". A null or empty list logs nothing.
            if (i > 0)
                logCategoryNav("offline_category_count_" + i);
            // The category locks are saved before the download starts. refreshItems then reloads
            // the rows so the saved locks are displayed.
            commitChanges();
            ArticleDownloadManager.getInstance(mainActivity).startDownload(articles, essays, videos);
            refreshItems();
        }
    }

    void checkNetworkAndDownload()
    {
        logCategoryNav("offline_confirm");
        // There are three cases. With no network, only a toast is shown. On a non-Wi-Fi network, a
        // confirm dialog asks first, and its cancel button just closes it. On Wi-Fi, the download
        // starts at once.
        if (!NetworkUtils.isNetworkAvailable(this)){
            ViewUtils.showToast(this, R.string.toast_category_no_connection);

        }else if ((!NetworkUtils.isWifi(this)) ){
            AlertDialog.Builder builder = this.appManager.createLoginDialogBuilder(this);

            builder.setMessage(R.string.dialog_for_offline_news);
            builder.setPositiveButton(getString(R.string.ss_confirm), new DownloadConfirmListener(this));
            builder.setNegativeButton(getString(R.string.ss_cancel), null);
            builder.show();
        }else{
            startOfflineDownload();
        }
    }

}
