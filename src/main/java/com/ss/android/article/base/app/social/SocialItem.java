/*
 * Feed item in the social list, carrying a label and the adapter that created it.
 */
package com.ss.android.article.base.app.social;

import com.ss.android.sdk.feed.BaseItem;

class SocialItem extends BaseItem {
    public String label;

    public SocialItem(SocialListAdapter _owner, long id) {
        super(id);
        this.owner = _owner;
    }

    final SocialListAdapter owner;
}
