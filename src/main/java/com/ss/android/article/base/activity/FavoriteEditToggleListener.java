/*
 * Flips the favorites activity's edit mode and switches the right button label between cancel and
 * edit. It passes the new mode to each tab fragment that exists and is not hidden: the article
 * fragment through saveReadState, the image fragment through setDeleteButtonsVisible and the essay
 * fragment through onFragmentVisible. Hidden fragments are not told.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.R;

class FavoriteEditToggleListener implements View.OnClickListener {
    final FavoriteActivity activity;

    FavoriteEditToggleListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editMode = !activity.editMode;
        if (activity.editMode) {
            activity.rightText.setText(R.string.favorite_btn_cancel);
        } else {
            activity.rightText.setText(R.string.favorite_btn_edit);
        }
        if (activity.articleFragment != null && !activity.articleFragment.isHidden()) {
            activity.articleFragment.saveReadState(activity.editMode);
        }
        if (activity.imageFragment != null && !activity.imageFragment.isHidden()) {
            activity.imageFragment.setDeleteButtonsVisible(activity.editMode);
        }
        if (activity.essayFragment != null && !activity.essayFragment.isHidden()) {
            activity.essayFragment.onFragmentVisible(activity.editMode);

        }
    }
}
