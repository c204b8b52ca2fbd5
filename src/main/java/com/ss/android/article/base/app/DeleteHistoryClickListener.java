package com.ss.android.article.base.app;

import android.view.View;

/**
 * Click handler for a row's delete icon, bound to the row position when the row is built.
 */
class DeleteHistoryClickListener implements View.OnClickListener {
    final SuggestionAdapter adapter;
    final int position;

    DeleteHistoryClickListener(SuggestionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The icon's tag is the whole row view, set in SuggestionAdapter.getView. The removal
        // animation runs even without a listener, which only gates the event.
        if (v.getTag() != null) {
            if (this.adapter.listener != null) {
                this.adapter.listener.onEventReported("delete_history");
            }
            this.adapter.animateRemove((View) v.getTag(), this.position);
        }
    }
}
