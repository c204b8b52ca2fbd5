/*
 * Handles the drawer's subscribe button: when the fragment is attached, it logs "subscribe_button"
 * under "category_nav" and then opens SubscribeActivity.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class OpenSubscribeClickListener
    implements android.view.View.OnClickListener
{

    final CategoryNavFragment fragment;

    OpenSubscribeClickListener(CategoryNavFragment categorynavfragment)
    {
        fragment = categorynavfragment;
    }

    @Override
    public void onClick(View view)
    {
        if (fragment.getActivity() != null)
        {
            fragment.reportNavEvent("subscribe_button");
            fragment.openSubscribe();
        }
    }
}
