/*
 * Shows a search box with suggestions and returns the entered keyword to the page that opened it.
 * When the editor's go action fires, the keyword is set as an OK result under "keyword", the soft
 * keyboard closes and the page is popped, so the caller's onFragmentResult receives it.
 */
package com.taobao.munion.ewall2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.munion.common.SuggestEditController;
import com.taobao.munion.common.fragment.BaseFragment;
import com.taobao.munion.common.fragment.FragmentPageManager;
import com.taobao.munion.common.fragment.FragmentViewBase;
import com.umeng.common.ufp.ResourceUtil;

public class Ewall2SearchFragment extends BaseFragment {
    SuggestEditController controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mMainView = (FragmentViewBase) inflater.inflate(
                ResourceUtil.getInstance(getActivity()).layout("munion_search_suggest_fragment"),
                null);
        // The controller owns the edit box. onResume relies on it, so it has to be built here
        // first.
        controller = new SuggestEditController(this, getActivity(), mMainView,
                new SuggestEditController.OnEditorActionGoListener() {
                    @Override
                    public void onEditorActionGo(String keyWords) {
                        Intent data = new Intent();
                        data.putExtra("keyword", keyWords);
                        setResult(Activity.RESULT_OK, data);
                        controller.closeSoftInput();
                        FragmentPageManager.getInstance().popToBack();
                    }
                });
        return mMainView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Focus is requested on every resume, so returning to this page puts the cursor back in the
     * box.
     */
    @Override
    public void onResume() {
        super.onResume();
        controller.requestEditorFocus();
    }
}
