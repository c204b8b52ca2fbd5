/*
 * Forwards comment list item clicks to the activity's comment menu, turning the list position into
 * a comment index.
 */
package com.ss.android.sdk.activity;

import android.view.View;
import android.widget.AdapterView;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
    
    final CommentActivity activity;
    
    
    CommentItemClickListener(CommentActivity activity) {
        this.activity = activity;
    }
    
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Header rows are counted in position, so with 2 headers a click at position 5 gives index
        // 3.
        int index = position - this.activity.listView.getHeaderViewsCount();
        this.activity.showCommentMenu(view, index);
    }
}
