/* Stand-in for the ad SDK's wish-list page: no shopping account service, so the list is always empty. */
package com.taobao.munion.ewall.ui.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.munion.actionbar.BackActionBarItem;
import com.taobao.munion.common.fragment.BaseFragment;
import com.taobao.munion.common.fragment.FragmentViewBase;

/**
 * The user's wish list. Its items would come from the shopping account service, which is not
 * there, so the page says the list is empty.
 */
public class FavGroupFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = new FragmentViewBase(getActivity());
        mMainView.initActionBar("愿望清单", new BackActionBarItem(getActivity()), null, null);
        TextView empty = new TextView(getActivity());
        empty.setGravity(Gravity.CENTER);
        empty.setText("愿望清单是空的");
        mMainView.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return mMainView;
    }
}
