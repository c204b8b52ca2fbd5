/*
 * Local URI handler that adds the "article_impression" host to the shared allowedHosts table. For
 * URIs with that host it parses groupid and subjectid and calls updateSubjectState only when both
 * are positive; every other host goes to the base handler. Any exception is swallowed, including a
 * missing or non-numeric parameter and any failure thrown by the base handler.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.net.Uri;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.newmedia.app.LocalEventHandler;

public class VideoHolder extends LocalEventHandler {

    static {
        // Runs once, when the class loads, and writes into the inherited static table shared by
        // all instances.
        allowedHosts.put("article_impression", Boolean.TRUE);
    }

    public VideoHolder(ArticleAppData host, Context context) {
        super(host, context);
    }


    @Override
    public void handleUri(Uri data) {
        if (data == null) {
            return;
        }
        try {
            final String host = data.getHost();
            if ("article_impression".equals(host)) {
                long groupId = Long.parseLong(data.getQueryParameter("groupid"));
                long subjectId = Long.parseLong(data.getQueryParameter("subjectid"));
                // Example: groupid=12&subjectid=0 parses without error but fails this check, so
                // nothing is updated.
                if (subjectId > 0 && groupId > 0) {
                    ((ArticleAppData) this.host).updateSubjectState(subjectId, groupId);
                }
            } else {
                super.handleUri(data);
            }
        } catch (Exception e) {
        }
    }
}
