/*
 * Fragment whose view is a plain MunionWebview showing index.html from the app's assets; each call
 * to onCreateView creates and loads a new one.
 */
package com.taobao.munion.ewall2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.munion.common.fragment.BaseFragment;
import com.taobao.munion.webview.MunionWebview;

public class TestWindWave extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        MunionWebview w = new MunionWebview(getActivity());
        w.loadUrl("file:///android_asset/index.html");
        return w;
    }

}
