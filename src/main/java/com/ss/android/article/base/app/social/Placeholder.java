package com.ss.android.article.base.app.social;

import com.ss.android.sdk.feed.BaseItem;

/**
 * A section header row in the user list, bound to the adapter that created it; the owner never
 * changes.
 */
class Placeholder extends BaseItem {
    public String sectionText;

    public Placeholder(SocialListAdapter _owner, long id) {
        super(id);
        this.owner = _owner;
    }

    final SocialListAdapter owner;
}
