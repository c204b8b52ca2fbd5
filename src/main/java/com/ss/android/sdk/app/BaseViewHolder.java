/*
 * Drives a list footer view through loading, error, more-button and hidden states by showing and
 * hiding child views found in a layout. The constructor looks up the children and wires both the
 * retry button and the more text to onReload, which a subclass implements. Each show method
 * records a state code, so repeated calls to showLoading, showMoreButton or hideContent do
 * nothing, while showError always reapplies its message.
 */
package com.ss.android.sdk.app;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ss.android.newmedia.R;

public abstract class BaseViewHolder {
    public final View footerBottomDivider;
    public final View footerTopDivider;
    protected View altView;
    protected View loadingView;
    protected TextView messageView;
    protected boolean loaded;
    protected TextView moreView;
    protected View rootView;
    protected Button retryButton;
    protected View sofaView;
    /**
     * State code: starts at 0, and is set to 1 by hideContent, 2 by showError, 3 by showMoreButton
     * and 6 by showLoading.
     */
    protected int state = 0;

    public BaseViewHolder(View rootView) {
        this.rootView = rootView;
        // The retry button and more view are used without null checks, so the layout must contain
        // them; the sofa view and dividers may be absent.
        loadingView = this.rootView.findViewById(R.id.ss_loading);
        messageView = (TextView) this.rootView.findViewById(R.id.ss_text);
        retryButton = (Button) this.rootView.findViewById(R.id.ss_retry);
        retryButton.setOnClickListener(new RetryClickListener(this));
        altView = this.rootView.findViewById(R.id.ss_alt_view);
        moreView = (TextView) this.rootView.findViewById(R.id.ss_more);
        moreView.setOnClickListener(new MoreClickListener(this));
        sofaView = this.rootView.findViewById(R.id.ss_sofa);
        footerTopDivider = this.rootView.findViewById(R.id.ss_footer_top_divider);
        footerBottomDivider = this.rootView.findViewById(R.id.ss_footer_bottom_divider);
    }

    /**
     * There is no state guard here, so a second error replaces the shown message; loaded becomes
     * true only in this method.
     */
    public void showError(int msgId) {
        state = 2;
        messageView.setText(msgId);
        rootView.setVisibility(View.VISIBLE);
        moreView.setVisibility(View.GONE);
        altView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        updateFooter();
        loaded = true;
    }

    public void hideContent() {
        if (state != 1) {
            state = 1;
            rootView.setVisibility(View.GONE);
            loaded = false;
        }
    }

    public void setMoreText(int resId) {
        moreView.setText(resId);
    }

    /**
     * Hides the sofa view and shows both dividers, skipping any of these views the layout lacks.
     */
    protected void updateFooter() {
        if (sofaView != null)
            sofaView.setVisibility(View.GONE);
        if (footerTopDivider != null)
            footerTopDivider.setVisibility(View.VISIBLE);
        if (footerBottomDivider != null)
            footerBottomDivider.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        if (state != 6) {
            state = 6;
            rootView.setVisibility(View.VISIBLE);
            moreView.setVisibility(View.GONE);
            altView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            messageView.setText(R.string.ss_loading);
            updateFooter();
            loaded = false;
        }
    }

    public void showNoConnection() {
        showError(R.string.ss_error_no_connections);
    }

    public void showNetworkError() {
        showError(R.string.ss_error_network_error);
    }

    public void showNetworkTimeout() {
        showError(R.string.ss_error_network_timeout);
    }

    public void showUnknownError() {
        showError(R.string.ss_error_unknown);
    }

    public void showMoreButton() {
        if (state != 3) {
            state = 3;
            rootView.setVisibility(View.VISIBLE);
            moreView.setVisibility(View.VISIBLE);
            // Hides the group holding the loading, message and retry views, so only the more text
            // shows.
            altView.setVisibility(View.GONE);
            updateFooter();
            loaded = false;
        }
    }

    protected abstract void onReload();
}
