package com.ss.android.sdk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.common.dialog.ActionDialog;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.CommentDialog;
import com.ss.android.sdk.ContentType;
import com.ss.android.sdk.FeedItem;
import com.ss.android.sdk.OnCommentPostedListener;
import com.ss.android.sdk.app.CommentAdapter;
import com.ss.android.sdk.app.CommentList;
import com.ss.android.sdk.app.CommentPoster;
import com.ss.android.sdk.app.OnItemActionListener;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;
import com.ss.android.sdk.feed.Comment;
import com.ss.android.sdk.feed.CommentLoadEvent;

import java.lang.ref.WeakReference;

/**
 * Screen listing the comments of one item, page by page, newest first or hottest first. A tap on
 * a comment offers digg, bury and repost; the write button opens the comment dialog, and a posted
 * comment goes to the top of the list. The item comes from the intent ("intent_fake_item" with
 * its group id and type) or, failing that, from the item SpipeData holds as current.
 */
public class CommentActivity extends BaseTitleActivity
        implements OnItemActionListener, OnCommentPostedListener, HandlerCallback {
    public static final String EXTRA_FAKE_ITEM = "intent_fake_item";
    public static final String EXTRA_FAKE_GROUP_ID = "intent_fake_groupid";
    public static final String EXTRA_FAKE_ITEM_TYPE = "intent_fake_itemtype";

    protected ListView listView;
    protected CommentAdapter adapter;
    protected CommentFooterHolder footer;
    protected View contentRoot;
    protected View emptyView;
    protected View writeButton;
    /** The comment the menu or popup acts on. */
    protected Comment selectedComment;
    protected FeedItem item;
    protected SectionViewFactory controller;
    protected CommentDialog commentDialog;
    /** The dialog last shown from this screen, closed when the screen goes away. */
    WeakReference<Dialog> dialogRef;
    /** The comments shown, in list order. */
    final CommentList commentData = new CommentList();
    boolean loading;
    boolean canLoadMore;
    boolean sortByHot;
    boolean commentEnabled = true;
    final SafeHandler handler = new SafeHandler(this);

    @Override
    protected int getLayoutResId() {
        return R.layout.ss_comment_activity;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Without an item (a detail page that loads its item by id) the screen waits for setItem.
        this.item = readItem(getIntent());
        if (this.titleText != null) {
            this.titleText.setText(R.string.detail_menu_comment);
        }
        initContent();
        loadComments(true);
    }

    private FeedItem readItem(Intent intent) {
        if (intent != null && intent.getBooleanExtra(EXTRA_FAKE_ITEM, false)) {
            long groupId = intent.getLongExtra(EXTRA_FAKE_GROUP_ID, 0L);
            ContentType type = ContentType.fromValue(intent.getIntExtra(EXTRA_FAKE_ITEM_TYPE,
                    ContentType.ARTICLE.getValue()));
            if (groupId <= 0L) {
                return null;
            }
            return BaseAppData.getAppData().resolveUser(groupId, type != null ? type : ContentType.ARTICLE);
        }
        return SpipeData.getInstance().getAuthCallback();
    }

    /** Takes the item of a screen opened without one, once it is loaded, and loads its comments. */
    public void setItem(FeedItem item) {
        if (this.item == null && item != null && this.adapter != null) {
            this.item = item;
            this.adapter.setExtras(item);
            loadComments(true);
        }
    }

    /** The write bar (through the app's comment theme) and the no-comments box follow night mode too. */
    @Override
    protected void applyTheme() {
        super.applyTheme();
        if (this.writeButton != null) {
            this.appSettings.applyCommentTheme((View) this.writeButton.getParent(), getResources(), this.nightMode, this);
        }
        TextView sofa = this.emptyView != null ? (TextView) this.emptyView.findViewById(R.id.sofa_text) : null;
        if (sofa != null) {
            sofa.setTextColor(getResources().getColor(ThemeUtils.getThemedResId(R.color.sofa_view_hint, this.nightMode)));
            sofa.setBackgroundResource(ThemeUtils.getThemedResId(R.drawable.sofa_layout_text_bg, this.nightMode));
        }
    }

    /**
     * Builds the list: the adapter from the app's section factory (or a plain one), the header
     * hook, the load-more footer and the buttons.
     */
    protected void initContent() {
        this.contentRoot = findViewById(R.id.content);
        // A subclass may have prepared its own empty view (in a list header) before this.
        if (this.emptyView == null) {
            this.emptyView = findViewById(R.id.empty_view);
        }
        this.listView = (ListView) findViewById(R.id.ss_list);
        this.controller = createController();
        if (this.controller != null) {
            this.adapter = this.controller.createSectionView(this, SectionLayout.NORMAL, this);
        }
        if (this.adapter == null) {
            this.adapter = new CommentAdapter(this, null, SectionLayout.NORMAL, true, this);
        }
        this.adapter.setExtras(this.item);
        this.adapter.setCommentList(this.commentData.list);
        addHeader();
        View footerView = LayoutInflater.from(this).inflate(R.layout.ss_new_comment_footer, this.listView, false);
        this.listView.addFooterView(footerView, null, false);
        this.footer = new CommentFooterHolder(this, footerView);
        this.footer.hideContent();
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new CommentItemClickListener(this));
        this.listView.setOnScrollListener(new CommentScrollListener(this));
        this.writeButton = findViewById(R.id.post_comment);
        if (this.writeButton != null) {
            this.writeButton.setOnClickListener(new CommentReplyClickListener(this));
        }
        View writeIcon = findViewById(R.id.ss_write_icon);
        if (writeIcon != null) {
            writeIcon.setOnClickListener(new CommentMoreClickListener(this));
        }
        if (this.rightText != null) {
            this.rightText.setVisibility(View.VISIBLE);
            this.rightText.setOnClickListener(new CommentLikeClickListener(this));
            updateSortLabel();
        }
    }

    /** The factory for the adapter and the comment dialog; by default the app's own. */
    protected SectionViewFactory createController() {
        return BaseAppData.getAppData().createAccountView(this);
    }

    /** Hook for subclasses to add list headers before the adapter is set. */
    public void addHeader() {
    }

    private void updateSortLabel() {
        // The button names the order a tap switches to.
        this.rightText.setText(this.sortByHot ? R.string.ss_comment_section_recent : R.string.ss_comment_section_hot);
    }

    /**
     * Starts loading the first page (refresh) or the page after the comments shown. Only one load
     * runs at a time.
     */
    public void loadComments(boolean refresh) {
        if (this.loading || this.item == null) {
            return;
        }
        this.loading = true;
        int offset = refresh ? 0 : this.commentData.list.size();
        // 3 pages the hot list, 2 the list of all comments.
        CommentLoadEvent event = new CommentLoadEvent(0, this.item, this.sortByHot ? 3 : 2, offset, 20, 0L, true);
        if (this.footer != null) {
            this.footer.showLoading();
        }
        new CommentPoster(this, this.handler, event).execute();
    }

    void loadMoreComments() {
        loadComments(false);
    }

    @Override
    public void handleMessage(Message msg) {
        if (isActivityDestroyed() || !(msg.obj instanceof CommentLoadEvent)) {
            return;
        }
        CommentLoadEvent event = (CommentLoadEvent) msg.obj;
        this.loading = false;
        if (msg.what == CommentPoster.MSG_LOAD_OK) {
            CommentList page = event.type == 3 ? event.hotList : event.allList;
            // A first page replaces what is shown.
            if (event.offset == 0) {
                this.commentData.list.clear();
            }
            if (page != null) {
                this.commentData.list.addAll(page.list);
                this.commentData.hasMore = page.hasMore;
                this.commentData.total = event.totalCount >= 0 ? event.totalCount : page.total;
            } else {
                this.commentData.hasMore = false;
            }
            this.canLoadMore = this.commentData.hasMore;
            if (event.banComment) {
                setCommentEnabled(false);
            }
            if (this.commentData.hasMore) {
                this.footer.showMoreButton();
            } else {
                this.footer.hideContent();
            }
        } else {
            if (event.errorCode == 12) {
                this.footer.showNoConnection();
            } else {
                this.footer.showNetworkError();
            }
        }
        if (this.emptyView != null) {
            this.emptyView.setVisibility(this.commentData.list.isEmpty() && !this.loading
                    && msg.what == CommentPoster.MSG_LOAD_OK ? View.VISIBLE : View.GONE);
        }
        this.adapter.notifyDataSetChanged();
    }

    /** Switches between newest-first and hottest-first and reloads from the top. */
    void toggleSortOrder() {
        if (this.loading) {
            return;
        }
        this.sortByHot = !this.sortByHot;
        if (this.rightText != null) {
            updateSortLabel();
        }
        loadComments(true);
    }

    /** A row tap: index is the comment's position in the list, without headers. */
    void showCommentMenu(View view, int index) {
        if (index < 0 || index >= this.adapter.getCount()) {
            return;
        }
        Comment comment = this.adapter.getComment(index);
        if (comment != null) {
            onItemAction(comment, view, index);
        }
    }

    /** Offers digg, bury and repost for the comment. */
    @Override
    public void onItemAction(Comment comment, View view, int position) {
        if (comment == null || !canShowPopup()) {
            return;
        }
        this.selectedComment = comment;
        CharSequence[] labels = {
            getString(R.string.ss_label_digg), getString(R.string.ss_label_bury), getString(R.string.detail_menu_repost)
        };
        ActionDialog dialog = new ActionDialog(this, labels, new int[] {1, 2, 3}, new CommentEventListener(this));
        this.dialogRef = new WeakReference<Dialog>(dialog);
        dialog.show();
    }

    /** Whether a menu or popup may be shown: the screen is alive and has an item. */
    protected boolean canShowPopup() {
        return !isActivityDestroyed() && !isFinishing() && this.item != null;
    }

    void onDiggOrBuryResult(boolean digg) {
        Comment comment = this.selectedComment;
        if (comment != null && this.adapter.diggOrBury(comment, digg)) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /** Reposts the selected comment: the dialog opens with the comment quoted. */
    void onRepostClick() {
        Comment comment = this.selectedComment;
        CommentDialog dialog = ensureDialog();
        if (comment == null || dialog == null) {
            return;
        }
        dialog.showForRepost(this.item, comment.buildQuoteText(SpipeData.getInstance()), comment.commentId);
    }

    void onWriteCommentClick() {
        if (!this.commentEnabled) {
            ViewUtils.showToast(this, R.string.ss_comment_disabled);
            return;
        }
        CommentDialog dialog = ensureDialog();
        if (dialog != null) {
            dialog.showForItem(this.item, this.item.itemId, "", 0L);
        }
    }

    private CommentDialog ensureDialog() {
        if (!canShowPopup()) {
            return null;
        }
        if (this.commentDialog == null) {
            if (this.controller != null) {
                this.commentDialog = this.controller.createController(this);
            }
            if (this.commentDialog == null) {
                this.commentDialog = new CommentDialog(this);
            }
            this.commentDialog.setCallback(this);
        }
        this.dialogRef = new WeakReference<Dialog>(this.commentDialog);
        return this.commentDialog;
    }

    /** A comment posted from this screen goes to the top of the list. */
    @Override
    public void onCommentPosted(Comment comment) {
        if (comment == null || isActivityDestroyed()) {
            return;
        }
        this.commentData.list.add(0, comment);
        this.commentData.total++;
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
        }
        this.adapter.notifyDataSetChanged();
        this.listView.setSelection(0);
    }

    /** With commenting off the write buttons are disabled and writing only shows a hint. */
    public void setCommentEnabled(boolean enabled) {
        this.commentEnabled = enabled;
        if (this.writeButton != null) {
            this.writeButton.setEnabled(enabled);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.adapter != null) {
            this.adapter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.adapter != null) {
            this.adapter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.adapter != null) {
            this.adapter.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before the base marks the screen destroyed, so a showing dialog is closed.
        new CommentDialogDismissTask(this).run();
        if (this.controller != null) {
            this.controller.release(this);
        }
        if (this.adapter != null) {
            this.adapter.onDestroy();
        }
        super.onDestroy();
    }
}
