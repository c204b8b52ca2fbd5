/*
 * Finishes the delete animation of a suggestion row. When the animation ends, it collapses the
 * view to height 0, deletes the word from ArticleCache for the adapter's mode, removes it from the
 * adapter items and refreshes the list.
 */
package com.ss.android.article.base.app;

import android.animation.Animator;
import android.view.View;

import com.ss.android.article.base.cache.ArticleCache;
import com.ss.android.common.util.StringUtils;

class RemoveSuggestionListener implements Animator.AnimatorListener {
    final SuggestionAdapter outer;

    public RemoveSuggestionListener(SuggestionAdapter suggestionAdapter, View view, int position) {
        outer = suggestionAdapter;
        this.view = view;
        this.position = position;
    }

    private final View view;
    private final int position;

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // reset view's height
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = 0;
        view.setLayoutParams(params);

        // remove words from cache & items and update
        String keywords = (String) outer.items.get(position);
        // An empty entry, such as the trailing blank that SuggestionFilter appends to history
        // lists, is never deleted.
        if (!StringUtils.isEmpty(keywords)) {
            ArticleCache.getInstance(outer.context).deleteSearchWord(outer.mode, keywords);
            outer.items.remove(position);
            // If one entry remains, it is dropped too; in a history list that entry is the
            // trailing blank, so the list empties.
            if (outer.items.size() == 1) {
                outer.items.remove(0);
            }
            outer.notifyDataSetChanged();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
