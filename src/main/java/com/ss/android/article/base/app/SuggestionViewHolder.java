/*
 * Holds the views of one suggestion row together with a flag for whether it shows a history entry,
 * which starts false.
 */
package com.ss.android.article.base.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SuggestionViewHolder {
    final SuggestionAdapter outer;
    View contentView;
    ImageView iconView;
    TextView titleView;
    View deleteView;
    View divider;
    boolean isHistory;

    SuggestionViewHolder(SuggestionAdapter adapter) {
        outer = adapter;
        isHistory = false;
    }
}
