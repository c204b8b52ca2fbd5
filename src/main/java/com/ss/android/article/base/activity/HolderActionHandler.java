/*
 * Scroll-state listener bound to one article view holder. A scroll start resets that holder's web
 * view, settling syncs its scroll position, and scrolling changes show or hide the info title bar.
 */
package com.ss.android.article.base.activity;

import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.ScrollStateListener;

class HolderActionHandler implements ScrollStateListener {
    final DetailActivity activity;
    final ArticleViewHolder value;

    HolderActionHandler(DetailActivity activity, ArticleViewHolder holder) {
        this.activity = activity;
        this.value = holder;
    }

    @Override // com.ss.android.article.base.app.ScrollStateListener
    public void onScrollStart() {
        this.activity.resetWebView(this.value);
    }

    @Override // com.ss.android.article.base.app.ScrollStateListener
    public void onScrollingChanged(boolean scrolling) {
        // 8 is View.GONE. The bar becomes VISIBLE (0) only while scrolling and only when the
        // current article isNatant, and it stays untouched when there is no current article.
        int state = 8;
        ArticleItem current = this.activity.getCurrentArticle();
        if (current != null) {
            if (current.isNatant() && scrolling) {
                state = 0;
            }
            this.activity.infoTitleBar.setVisibility(state);
        }
    }

    @Override // com.ss.android.article.base.app.ScrollStateListener
    public void onScrollSettled() {
        this.activity.syncScrollPosition(this.value);
    }
}
