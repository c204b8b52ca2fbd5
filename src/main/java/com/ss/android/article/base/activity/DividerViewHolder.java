/*
 * Footer row holder for the update detail list. It colours its row and its dividers from the host
 * fragment's night mode, and hands reload requests from the base holder back to the host's comment
 * loader.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.app.BaseViewHolder;
import com.ss.android.sdk.app.ThemeUtils;

class DividerViewHolder extends BaseViewHolder {
    final UpdateDetailFragment host;
    private View itemView;

    public DividerViewHolder(UpdateDetailFragment host, View parent) {
        super(parent);
        this.host = host;
        this.itemView=parent;
        bindDivider();
    }


    /**
     * Called by BaseViewHolder when the footer asks for a reload. It passes false to loadComments,
     * the same argument LoadMoreListener uses when paging.
     */
    @Override
    protected void onReload() {
        host.loadComments(false);
    }

    /**
     * Runs from the constructor after super(parent), so the footer divider fields from
     * BaseViewHolder may still be null and are checked first. Both dividers get the theme divider
     * colour, but the bottom one is then hidden.
     */
    public void bindDivider() {
        ViewUtils.setViewBackground(itemView,ThemeUtils.getThemeRes(R.drawable.item_update_comment, host.nightMode));
        int divideColor = host.getResources().getColor(ThemeUtils.getThemeRes(R.color.update_divider, host.nightMode));
        if (this.footerTopDivider != null) {
            this.footerTopDivider.setBackgroundColor(divideColor);
        }

        if (this.footerBottomDivider != null) {
            this.footerBottomDivider.setBackgroundColor(divideColor);
            this.footerBottomDivider.setVisibility(View.GONE);

        }
    }
}
