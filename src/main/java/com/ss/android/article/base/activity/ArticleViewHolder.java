/*
 * Holds the views and per-page state of one article detail page. These include the web view, the
 * scroll container, the comment list with its header and footer, loading and error views, and many
 * boolean flags that record binding, loading and tracking progress. Three query methods read flags
 * stored as tags on the web view. needsTransform also requires a detail state whose article has
 * head text. The holder creates one WebPageState and, passing itself, one PageLifecycle and one
 * PageImageGate, so those helpers work on this holder's fields.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleEntry;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.CommentSectionAdapter;
import com.ss.android.article.base.app.ArticleDetailState;
import com.ss.android.article.base.app.DetailScrollView;
import com.ss.android.article.base.app.PageInfo;
import com.ss.android.article.base.app.ScrollWebView;
import com.ss.android.newmedia.app.ViewState;
import com.ss.android.sdk.app.BaseViewHolder;
import com.ss.android.sdk.app.CommentBundle;
import com.ss.android.sdk.app.ProfileEditor;

class ArticleViewHolder {

    public             DetailHeaderBinder headerBinder;
    public             PageInfo          pageInfo;
    public             ScrollWebView     webView;
    /**
     * These two fields are separate from isJsSupported and isClientTransform, which read tags on
     * the web view instead of these values.
     */
    public             boolean           jsSupported;
    public             boolean           clientTransformed;
    public             boolean           pendingLoad = false;

    public             String            currentUrl;

    public             boolean           transformPending = false;

    public             boolean           pageReady = false; 
    

    public             ViewState         viewState = new ViewState();
    public             int               scrollPosition           = 0;
    public             ProgressBar       progressBar;
    public             DetailScrollView  scrollView;
    public             View              errorView;
    public             TextView          emptyTextView;
    // 评论
    public             TextView          countView;
    public             ProfileEditor     profileEditor;


    public             ListView          listView;
    public             ImageView         backToTopView;
    public             View              bottomBar;

    public             View              headerView;
    public             View              footerView;

    public             boolean           errorShown = false;
    /**
     * Read by isReady together with webView; this class only initialises it to false, so the
     * page-loading code must set it.
     */
    public             boolean           finished = false;
    /**
     * Source of the article that needsTransform checks; when it or its article is null,
     * needsTransform returns false.
     */
    public             ArticleDetailState webClientState;
    
    public             BaseViewHolder    commentFooter;
    // 判断是否需要重新排版
    public boolean needsTransform() {
        // Tags are compared by identity with Boolean.TRUE, so only the boxed constant (which
        // autoboxing yields) counts as already transformed. The && chain stops at the first null,
        // so a missing state or article gives false instead of throwing.
        return webView.getTag(R.id.webview_transform_key) != Boolean.TRUE
                && webClientState != null && webClientState.article != null
                && webClientState.article.hasTcHeadText();
    }

    /**
     * Same identity test against Boolean.TRUE as needsTransform; unlike isReady, it throws if
     * webView has not been assigned yet.
     */
    public boolean isClientTransform() {
        return webView.getTag(R.id.webview_client_transform_key) == Boolean.TRUE;
    }

    /**
     * Reads a tag on the web view, so like isClientTransform it needs webView set first.
     */
    public boolean isJsSupported() {
        return webView.getTag(R.id.webview_support_js) == Boolean.TRUE;
    }
    

    // The entry shown on this page and its comment list.
    public             ArticleEntry      entry;
    public             CommentSectionAdapter adapter;
    public             CommentBundle     commentBundle;
    // Sub-views found in DetailActivity.setupViews.
    public             View              altView;
    public             View              retryView;
    public             View              loadingView;
    public             ImageView         loadingImage;
    public             View              webAltView;
    public             TextView          transformLoadingView;
    public             View              nightModeOverlay;
    public             View              moreView;
    public             TextView          commentSectionTitle;
    public             View              spinner;
    public             View              titleBar;
    public             boolean           forceShow = false;

    public final       WebPageState      pageState = new WebPageState();
    /**
     * PageLifecycle and PageImageGate are handed this holder itself, which gives them access to
     * its views and flags.
     */
    public final       PageLifecycle     lifecycleHelper = new PageLifecycle(this);
    public final       PageImageGate     imageGate = new PageImageGate(this);
    // An article waiting to be loaded once the page becomes visible, or null.
    public             ArticleItem       pendingArticle;
    // Increased on every local content bind, so stale page callbacks can be told apart.
    public             int               loadToken = 0;

    public             boolean           bound = false;
    public             boolean           dirty = false;
    public             boolean           pageLoaded = false;
    public             boolean           contentLoaded = false;
    public             boolean           impressionSent = false;
    public             boolean           nightMode = false;
    public             boolean           headerBound = false;
    public             boolean           commentsShown = false;
    public             boolean           adBound = false;
    public             boolean           reportShown = false;
    public             boolean           shareShown = false;
    public             boolean           bottomViewPending = false;
    public             boolean           commentRequested = false;
    public             boolean           commentsExpanded = false;
    public             boolean           enterTracked = false;
    public             boolean           finishTracked = false;
    public             boolean           hintShown = false;

    /** True once the web view has finished loading the current page. */
    public boolean isReady() {
        // Checks webView first, so it returns false rather than throwing while the views are still
        // unassigned.
        return webView != null && finished;
    }

    /** True while the web view shows nothing yet or a blank placeholder. */
    public boolean isBlankPage() {
        // Example: a null web view, a null URL, "" and "about:blank" all count as blank, but
        // "about:blank#top" does not, because the comparison uses exact equals.
        String url = webView != null ? webView.getUrl() : null;
        return url == null || url.length() == 0 || "about:blank".equals(url);
    }

}
