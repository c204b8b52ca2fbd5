/*
 * Handles one BindAccountFragment button: logs "auth_renren_sns" on the fragment's tracker, then
 * starts authorization with platform key "renren_sns".
 */
package com.ss.android.article.base.activity;

import android.view.View;

class RenrenClickListener
    implements android.view.View.OnClickListener
{

    final BindAccountFragment fragment;

    RenrenClickListener(BindAccountFragment bindaccountfragment)
    {
        fragment = bindaccountfragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.loginManager2.trackEvent(fragment.getActivity(), "auth_renren_sns");
        fragment.startAuthorize("renren_sns");
    }
}
