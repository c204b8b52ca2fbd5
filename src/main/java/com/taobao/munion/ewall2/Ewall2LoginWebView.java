/*
 * Shows a login page in a web view and watches its navigation: when the page moves to a URL whose
 * scheme and host match the callback address, it sets an OK result with verify_status true and
 * leaves the fragment. The page comes from the "url" argument, else the default login URL. Load
 * errors switch the fragment to its failed status, and onRetry reloads the page. The back tab
 * leaves at once without stepping through web history.
 */
package com.taobao.munion.ewall2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.taobao.munion.common.fragment.BaseFragment;
import com.taobao.munion.common.fragment.FragmentPageManager;
import com.taobao.munion.common.fragment.FragmentViewBase;
import com.taobao.munion.ewall2.BottomTabView.CustomTabSpec;
import com.taobao.munion.ewall2.BottomTabView.OnTabClickListener;
import com.taobao.munion.utils.LogUtil;
import com.taobao.munion.webview.MunionWebViewClient;
import com.umeng.newxp.view.common.actionbar.ResourceFinder;

public class Ewall2LoginWebView extends BaseFragment implements OnTabClickListener {

    private static final String BACK_TAB_TAG = "BACK";

    private String url;

    private static final String LOGIN_CALL_BACK_URL = "http://callback.m.taobao.com";

    public static final String LOGIN_URL = "http://login.m.taobao.com/login.htm?TPL_redirect_url=http://callback.m.taobao.com";

    public static final String COMMOM_URL = "url";

    private ObservableWebView mMainWebView;
    private BottomTabView mBottomTabView;

    /**
     * The default login URL applies unless the arguments carry the "url" key, whose value then
     * replaces it.
     */
    private void receiveData() {
        Bundle args = getArguments();
        url = LOGIN_URL;
        if (args != null) {
            if (args.containsKey(COMMOM_URL)) {
                url = args.getString(COMMOM_URL);
            }
        } else {
            url = LOGIN_URL;
        }
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ResourceFinder.init(getActivity());
        mMainView = (FragmentViewBase) inflater.inflate(ResourceFinder.getLayoutId("munion_ewall2_common_webview"), null);
        receiveData();
        mMainWebView = (ObservableWebView) mMainView.findViewById(ResourceFinder.getViewId("munion_main_webview"));
        mBottomTabView = (BottomTabView) mMainView.findViewById(ResourceFinder.getViewId("bottomBar"));
        mBottomTabView.setOnTabClickListener(this);
        Drawable backIcon = getResources().getDrawable(ResourceFinder.getDrawableId("munion_bottom_back_selector"));
        mBottomTabView.addTab(new CustomTabSpec(BACK_TAB_TAG, 0).setIndicator(null, backIcon));
        // The anonymous subclass adds error and callback handling on top of the base client and
        // defers to it otherwise.
        mMainWebView.setWebViewClient(new MunionWebViewClient(getActivity()) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Errors can arrive after the fragment is detached, so the failed status is set
                // only while it is still added.
                if (isAdded()) {
                    setDefaultFailedStatus();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.logDebug("doCommonFilterurl = " + url);
                if (isLoginCallback(url)) {
                    Intent data = new Intent();
                    data.putExtra("verify_status", true);
                    Ewall2LoginWebView.this.setResult(Activity.RESULT_OK, data);
                    FragmentPageManager.getInstance().popToBack();
                }

                // The base client still gets the URL after the result is set, and its return value
                // decides the override.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        mMainWebView.loadUrl(url);
        return mMainView;
    }

    /**
     * A string with no scheme or host parses to null parts, and equalsIgnoreCase(null) is false,
     * so it does not match.
     */
    private static boolean isLoginCallback(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri callback = Uri.parse(LOGIN_CALL_BACK_URL);
        return callback.getScheme().equalsIgnoreCase(target.getScheme())
                && callback.getHost().equalsIgnoreCase(target.getHost());
    }

    @Override
    protected void onRetry() {
        // Reloads only while attached, then lets the base class finish its retry handling.
        if (isAdded()) {
            mMainWebView.reload();
        }
        super.onRetry();
    }

    @Override
    public void onTabClicked(String tag) {
        // Unlike the common web view fragment, back does not walk web history here; it leaves the
        // fragment directly.
        if (tag.equals(BACK_TAB_TAG)) {
            FragmentPageManager.getInstance().popToBack();
        }
    }

}
