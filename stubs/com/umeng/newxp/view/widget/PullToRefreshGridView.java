/* Stand-in for the ad SDK's pull-to-refresh grid: PullToRefreshBase around a GridView. */
package com.umeng.newxp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.umeng.newxp.view.widget.pulltorefresh.PullToRefreshBase;

/**
 * Grid of wall items; the grid takes the attributes the view was made with (columns, spacing).
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView grid = attrs == null ? new GridView(context) : new GridView(context, attrs);
        grid.setId(android.R.id.list);
        return grid;
    }
}
