package com.ss.android.article.base.app;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ss.android.article.base.activity.AddFriendActivity;
import com.ss.android.common.event.EventLogger;

/**
 * The "more" link of a recommended-users cell: opens the add-friends screen.
 */
class MoreUsersClickListener implements View.OnClickListener {

    final ArticleAdapter adapter;

    MoreUsersClickListener(ArticleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        EventLogger.onLabelEvent(context, "recommended_friends", "more");
        context.startActivity(new Intent(context, AddFriendActivity.class));
    }
}
