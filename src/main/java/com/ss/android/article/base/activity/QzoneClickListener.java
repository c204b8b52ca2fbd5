/*
 * Handles one BindAccountFragment button: logs "auth_qzone_sns" on the fragment's tracker, then
 * starts authorization with platform key "qzone_sns".
 */
package com.ss.android.article.base.activity;

import android.view.View;

class QzoneClickListener
    implements android.view.View.OnClickListener
{

    final BindAccountFragment fragment;

    QzoneClickListener(BindAccountFragment bindaccountfragment)
    {
        fragment = bindaccountfragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.loginManager2.trackEvent(fragment.getActivity(), "auth_qzone_sns");
        fragment.startAuthorize("qzone_sns");
    }
}
