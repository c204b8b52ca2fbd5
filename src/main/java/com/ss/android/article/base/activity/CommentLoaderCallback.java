/*
 * Connects the fragment's AsyncLoader to comment paging. The background step fetches a page into
 * the shared LoadState, and the loaded step hands that state and the success flag back to the
 * fragment.
 */
package com.ss.android.article.base.activity;

import com.ss.android.common.loader.ArgumentCallback;

class CommentLoaderCallback
    implements ArgumentCallback<Long, LoadState, Void, Void, Boolean>
{

    @Override
    public void onLoaded(Long long1, LoadState loadstate, Void void1, Void void2, Boolean boolean1)
    {
        activity.onCommentsLoaded(loadstate, boolean1);
    }

    @Override
    public Boolean doInBackground(Long long1, LoadState loadstate, Void void1)
    {
        return Boolean.valueOf(UpdateDetailFragment.fetchComments(activity.activity, loadstate));
    }

    final UpdateDetailFragment activity;

    CommentLoaderCallback(UpdateDetailFragment updatedetailfragment)
    {
        activity = updatedetailfragment;
    }
}
