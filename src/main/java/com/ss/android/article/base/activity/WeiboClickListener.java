/*
 * Handles one BindAccountFragment button: logs "auth_sina_weibo" on the fragment's tracker, then
 * starts authorization with platform key "sina_weibo".
 */
package com.ss.android.article.base.activity;

import android.view.View;

class WeiboClickListener
    implements android.view.View.OnClickListener
{

    final BindAccountFragment fragment;

    WeiboClickListener(BindAccountFragment bindaccountfragment)
    {
        fragment = bindaccountfragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.loginManager2.trackEvent(fragment.getActivity(), "auth_sina_weibo");
        fragment.startAuthorize("sina_weibo");
    }
}
