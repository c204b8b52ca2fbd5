package com.ss.android.article.base.activity;

import android.support.v4.app.FragmentActivity;

import com.ss.android.article.base.app.ArticleListCallbacks;
import com.ss.android.sdk.ContentType;

/**
 * Essay list for the favorites screen without pull-to-refresh. After the base load-more step it
 * stops observing the activity, if that activity implements ArticleListCallbacks.
 */
public class EssayListFragment2 extends TypedListFragment {
    public EssayListFragment2() {
        super(1, ContentType.ESSAY);
    }

    @Override
    protected boolean supportsRefresh() {
        return false;
    }

    @Override
    protected void loadMoreIfIdle() {
        // Does nothing until the fragment is ready, so the observer stays registered until then.
        if (isReady()) {
            super.loadMoreIfIdle();
            FragmentActivity activity = getActivity();
            if (activity instanceof ArticleListCallbacks) {
                ((ArticleListCallbacks) activity).unregisterObserver(this);
            }
        }
    }
}
