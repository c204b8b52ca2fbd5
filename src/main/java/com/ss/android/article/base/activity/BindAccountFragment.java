/*
 * Shows four account-binding buttons and sends each tap to an authorization screen. onCreateView
 * looks the buttons up in the view returned by the base class's onCreateView. onActivityCreated
 * then attaches one listener per platform, and each listener logs its event on loginManager2 and
 * calls startAuthorize with its platform key. Entering the page is tracked once per
 * onActivityCreated.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.PageTracker;
import com.ss.android.sdk.activity.AuthorizeActivity;
import com.ss.android.sdk.activity.BaseLoginFragment;

public class BindAccountFragment extends BaseLoginFragment {

    /**
     * Tracker under the "login_register" page name; the platform listeners reach into this field
     * to log their taps.
     */
    PageTracker loginManager2 = new PageTracker("login_register");
    private ImageView weiboButton;
    private ImageView qzoneButton;
    private ImageView tencentButton;
    private ImageView renrenButton;

    public BindAccountFragment()
    {
    }

    @Override
    protected int getLayoutRes()
    {
        return R.layout.bind_fragment;
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        // Runs after onCreateView, so the button fields are already set here.
        renrenButton.setOnClickListener(new RenrenClickListener(this));
        tencentButton.setOnClickListener(new QqWeiboClickListener(this));
        qzoneButton.setOnClickListener(new QzoneClickListener(this));
        weiboButton.setOnClickListener(new WeiboClickListener(this));

        loginManager2.trackEnter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = super.onCreateView(layoutinflater, viewgroup, bundle);
        weiboButton = (ImageView)view.findViewById(R.id.btn_weibo);
        qzoneButton = (ImageView)view.findViewById(R.id.btn_qzone);
        tencentButton = (ImageView)view.findViewById(R.id.btn_tencent);
        renrenButton = (ImageView)view.findViewById(R.id.btn_renren);
        return view;
    }

    /**
     * Opens AuthorizeActivity for the given platform key, for example "qzone_sns", under request
     * code 1001, and does nothing if the fragment is detached. The host activity starts it, so the
     * result goes to that activity's onActivityResult, not to this fragment.
     */
    void startAuthorize(String type)
    {
        Activity activity = getActivity();
        if (activity != null)
        {
            Intent intent = new Intent(activity, AuthorizeActivity.class);
            intent.putExtra("platform", type);
            intent.putExtra("use_anim", true);
            activity.startActivityForResult(intent, 1001);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
