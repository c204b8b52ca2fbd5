/*
 * Favorite list of image content with list type 1, shown in the base ListView without
 * pull-to-refresh. The list is drawn on a software layer. Like the essay list, once the fragment
 * is ready it stops observing the activity after the base load-more step. onActivityCreated only
 * passes through to the base class.
 */
package com.ss.android.article.base.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.ss.android.article.base.app.ArticleListCallbacks;
import com.ss.android.sdk.ContentType;

public class FavoriteVideoFragment extends TypedListFragment {

    public FavoriteVideoFragment() {
        super(1, ContentType.IMAGE);
    }

    @Override
    protected void bindViews(View view, LayoutInflater inflater) {
        super.bindViews(view, inflater);
        // A software layer makes the list render without hardware acceleration; this runs after
        // the base class has found listView.
        ViewCompat.setLayerType(listView, View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected boolean supportsRefresh() {
        return false;
    }

    @Override
    protected void loadMoreIfIdle() {
        // Until the fragment is ready, neither loading nor unregistering happens.
        if (isReady()) {
            super.loadMoreIfIdle();
            FragmentActivity activity = getActivity();
            if (activity instanceof ArticleListCallbacks) {
                ((ArticleListCallbacks) activity).unregisterObserver(this);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
