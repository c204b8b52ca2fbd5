/* Stand-in for the ad SDK's pull-to-refresh web view: PullToRefreshBase around the tree's ObservableWebView. */
package com.taobao.munion.ewall2;

import android.content.Context;
import android.util.AttributeSet;

import com.umeng.newxp.view.widget.pulltorefresh.PullToRefreshBase;

/**
 * The wall's web view with pull-to-refresh; the refreshable view is an ObservableWebView.
 */
public class PullToRefreshWebView extends PullToRefreshBase<ObservableWebView> {

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ObservableWebView createRefreshableView(Context context, AttributeSet attrs) {
        return new ObservableWebView(context);
    }
}
