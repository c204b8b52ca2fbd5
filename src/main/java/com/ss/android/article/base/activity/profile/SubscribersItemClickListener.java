/*
 * Opens the profile page of a tapped subscriber row and logs the tap. Only items with a positive
 * ad id start PgcActivity, followed by a slide-in transition.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;
import android.widget.AdapterView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.PgcActivity;
import com.ss.android.article.base.app.AdInfo;

class SubscribersItemClickListener implements AdapterView.OnItemClickListener {
    final SubscribersFragment fragment;

    SubscribersItemClickListener(final SubscribersFragment subscribersFragment) {
        super();
        this.fragment = subscribersFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int index, long id) {
        this.fragment.logEvent("subscribers_profile");
        // List positions count header views, so the header count is subtracted to get the adapter
        // index. Example: with one header, position 3 becomes item 2.
        final int headerViewsCount = index - this.fragment.listView.getHeaderViewsCount();
        final AdInfo adInfo = (AdInfo)this.fragment.adapter.getItem(headerViewsCount);
        if (adInfo != null && adInfo.getAdId() > 0L) {
            PgcActivity.start(this.fragment.context, adInfo.getAdId());
            this.fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
