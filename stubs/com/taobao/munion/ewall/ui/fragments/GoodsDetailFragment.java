/* Stand-in for the ad SDK's goods detail page: shows the page at the "goods_url" argument in a web view. */
package com.taobao.munion.ewall.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.munion.actionbar.BackActionBarItem;
import com.taobao.munion.common.fragment.BaseFragment;
import com.taobao.munion.common.fragment.FragmentViewBase;
import com.taobao.munion.webview.MunionWebview;

/**
 * Detail of one shop item, opened with "goods_url" (and "goods_id") arguments: a back bar over
 * a web view of that URL.
 */
public class GoodsDetailFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = new FragmentViewBase(getActivity());
        mMainView.initActionBar("商品详情", new BackActionBarItem(getActivity()), null, null);
        MunionWebview webView = new MunionWebview(getActivity());
        mMainView.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Bundle args = getArguments();
        String url = args == null ? null : args.getString("goods_url");
        if (url != null) {
            webView.loadUrl(url);
        }
        return mMainView;
    }
}
