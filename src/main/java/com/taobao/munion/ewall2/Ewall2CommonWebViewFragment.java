/*
 * Shows a URL in a web view with a bottom bar that holds one back tab. The URL and three further
 * values come from the fragment arguments, and the three values are packed again into a bundle for
 * the web view's URL filter. The back tab walks the web view's history first and leaves the
 * fragment only when no history is left.
 */
package com.taobao.munion.ewall2;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.munion.common.fragment.BaseFragment;
import com.taobao.munion.common.fragment.FragmentPageManager;
import com.taobao.munion.common.fragment.FragmentViewBase;
import com.taobao.munion.ewall2.BottomTabView.CustomTabSpec;
import com.taobao.munion.ewall2.BottomTabView.OnTabClickListener;
import com.taobao.munion.webview.WakeUpUrlFilter;
import com.umeng.newxp.view.common.actionbar.ResourceFinder;

public class Ewall2CommonWebViewFragment extends BaseFragment implements OnTabClickListener {

    private int jifenbao_status;

    private static final String BACK_TAB_TAG = "BACK";

    String url;
    private String like;
    private String history;

    ObservableWebView mMainWebView;
    BottomTabView mBottomTabView;

    public static final String COMMOM_URL = "url";

    /**
     * Keys that are missing leave their fields at null or 0, and those values pass unchanged into
     * the filter bundle and loadUrl.
     */
    private void receiveData() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("like")) {
                like = args.getString("like");
            }
            if (args.containsKey("history")) {
                history = args.getString("history");
            }
            if (args.containsKey("jifenbao_status")) {
                jifenbao_status = args.getInt("jifenbao_status");
            }
            if (args.containsKey("url")) {
                url = args.getString("url");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ResourceFinder.init(getActivity());
        mMainView = (FragmentViewBase) inflater.inflate(ResourceFinder.getLayoutId("munion_ewall2_common_webview"), null);
        // Has to run before the bundle is built and the URL is loaded below, as both read the
        // fields it sets.
        receiveData();
        mMainWebView = (ObservableWebView) mMainView.findViewById(ResourceFinder.getViewId("munion_main_webview"));
        mBottomTabView = (BottomTabView) mMainView.findViewById(ResourceFinder.getViewId("bottomBar"));
        mBottomTabView.setOnTabClickListener(this);
        Drawable backIcon = getResources().getDrawable(ResourceFinder.getDrawableId("munion_bottom_back_selector"));
        // Index 0 replaces the leftmost placeholder slot; the null label makes the indicator show
        // the icon only.
        mBottomTabView.addTab(new CustomTabSpec(BACK_TAB_TAG, 0).setIndicator(null, backIcon));

        Bundle bundle = new Bundle();
        bundle.putString("like", like);
        bundle.putString("history", history);
        bundle.putInt("jifenbao_status", jifenbao_status);

        // The filter gets its own bundle built from the parsed fields, not the arguments bundle
        // itself.
        mMainWebView.setUrlFilter(new WakeUpUrlFilter(bundle));
        mMainWebView.loadUrl(url);
        return mMainView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTabClicked(String tag) {
        // Only the back tab is handled; any other tag is ignored.
        if (tag.equals(BACK_TAB_TAG)) {
            if (mMainWebView.canGoBack()) {
                mMainWebView.goBack();
            } else {
                FragmentPageManager.getInstance().popToBack();
            }
        }
    }

}
