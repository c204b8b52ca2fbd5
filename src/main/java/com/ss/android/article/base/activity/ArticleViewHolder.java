package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleDetailState;
import com.ss.android.article.base.app.DetailScrollView;
import com.ss.android.article.base.app.PageInfo;
import com.ss.android.article.base.app.ScrollWebView;
import com.ss.android.newmedia.app.PageState;
import com.ss.android.sdk.app.BaseViewHolder;
import com.ss.android.sdk.app.ProfileEditor;

/**
 * Per-page state of the detail screen: its views, load and transform flags, and the web client
 * state.
 */
class ArticleViewHolder {

    public             DetailHeaderBinder navigator;
    public             PageInfo          pageInfo;
    public             ScrollWebView     webView;
    public             boolean           jsSupported;
    public             boolean           clientTransformed;
    public             boolean           pendingLoad = false;

    public             String            currentUrl;

    public             boolean           transformPending = false;

    public             boolean           pageReady = false; 
    

    public             PageState         viewState = new PageState();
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
    public             boolean           finished = false;
    public             ArticleDetailState webClientState;
    
    public             BaseViewHolder    commentFooter;
    // 判断是否需要重新排版
    public boolean needsTransform() {
        // The webView must be non-null. The tag is compared by identity, so only the Boolean.TRUE
        // instance (what autoboxing true yields) counts as already transformed.
        return webView.getTag(R.id.webview_transform_key) != Boolean.TRUE
                && webClientState != null && webClientState.article != null
                && webClientState.article.needTransform();
    }

    public boolean isClientTransform() {
        // A missing tag or any other value gives false. The same applies in isJsSupported.
        return webView.getTag(R.id.webview_client_transform_key) == Boolean.TRUE;
    }

    public boolean isJsSupported() {
        return webView.getTag(R.id.webview_support_js) == Boolean.TRUE;
    }
    
}
