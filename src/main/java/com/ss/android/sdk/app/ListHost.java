/*
 * What a registered list exposes: item click handling, an enabled flag and its ListView.
 */
package com.ss.android.sdk.app;

import android.view.View;
import android.widget.ListView;

public interface ListHost
{
    public boolean onItemClick(int position, View view, ImpressionItem impressionItem);

    public boolean isEnabled();

    public ListView getListView();
}
