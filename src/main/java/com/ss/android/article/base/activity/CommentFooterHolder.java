/*
 * List footer for the digg list that reuses BaseViewHolder's loading, retry and message views. A
 * reload request goes back to the fragment's loadMoreIfNeeded. showAnonymousHint switches the
 * footer to a message-only state that shows a count. applyTheme recolours the background and
 * dividers for the current night mode.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.app.BaseViewHolder;
import com.ss.android.sdk.app.ThemeUtils;

class CommentFooterHolder extends BaseViewHolder {

    final DiggListFragment fragment;
    
    private View footerView;
    
    public CommentFooterHolder(DiggListFragment fragment, View footerView) {
        super(footerView);
        this.fragment = fragment;
        this.footerView = footerView;
        // Themed once at construction; after that, it is recoloured only when applyTheme is called
        // again.
        applyTheme();
    }
    
    @Override
    protected void onReload() {
        fragment.loadMoreIfNeeded();
    }
    
    public void showAnonymousHint(int count) {
        this.state = 5;
        this.rootView.setVisibility(View.VISIBLE);
        this.moreView.setVisibility(View.GONE);
        this.altView.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
        this.retryButton.setVisibility(View.GONE);
        String text = fragment.getResources().getString(R.string.fmt_update_digg_anonymous_hint);
        // The count fills the format string's placeholder; for example, 3 anonymous users produce
        // the hint text with 3 in it.
        this.messageView.setText(String.format(text, count));
        updateFooter();
        // Reset after updateFooter, so this message state is not treated as a finished load.
        this.loaded = false;
    }
    
    public void applyTheme() {
        boolean nightMode = ArticleAppData.getAppData().isNightMode();
        ViewUtils.setBackgroundResource(footerView, ThemeUtils.getResId(R.drawable.item_update_comment,
                nightMode));

        int color = fragment.getResources().getColor(ThemeUtils.getResId(R.color.update_divider,
                nightMode));
        if (footerTopDivider != null) {
            footerTopDivider.setBackgroundColor(color);
        }
        if (footerBottomDivider != null) {
            footerBottomDivider.setBackgroundColor(color);
            // Recoloured but then always hidden, each time the theme is applied.
            footerBottomDivider.setVisibility(View.GONE);
        }
    }

}
