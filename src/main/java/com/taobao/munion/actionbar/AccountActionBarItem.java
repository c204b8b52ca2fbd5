/*
 * An action-bar button that, when tapped, opens either a login web page or the account page,
 * choosing by whether PageUrlUtils.importCookies() returns true. The constructors only store the
 * activity, the finish listener and the values later packed into a Bundle, and all give the base
 * Action the same unlogged-in drawable. The listener is handed to FragmentPageManager with
 * whichever page is pushed.
 */
package com.taobao.munion.actionbar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.taobao.munion.common.fragment.BaseFragment;
import com.taobao.munion.common.fragment.FragmentPageManager;
import com.taobao.munion.ewall.ui.fragments.MyMunionFragment;
import com.taobao.munion.ewall2.Ewall2LoginWebView;
import com.taobao.munion.restool.ResourceLookup;
import com.taobao.munion.utils.PageUrlUtils;

public class AccountActionBarItem extends ActionBar.Action {

	
	/**
	 * Passed with both page pushes; stays null with the one-argument constructor.
	 */
	BaseFragment.OnFragmentFinishListener finishListener;
	Activity activity;
	String history;
	String like;
	/**
	 * Sent as "jifenbao_status"; stays 0, like and history null, with the shorter constructors.
	 */
	int jifenbaoStatus;

	public AccountActionBarItem(Activity activity) {
		super(ResourceLookup
				.getDrawableId("munion_actionbar_account_unlogin_selector"));

		this.activity = activity;
	}

	public AccountActionBarItem(Activity activity,
			BaseFragment.OnFragmentFinishListener finishListener) {
		super(ResourceLookup
				.getDrawableId("munion_actionbar_account_unlogin_selector"));

		this.activity = activity;
		this.finishListener = finishListener;

	}
	
	public AccountActionBarItem(Activity activity,
			BaseFragment.OnFragmentFinishListener finishListener, String like, String history, int jifenbaoStatus) {
		super(ResourceLookup
				.getDrawableId("munion_actionbar_account_unlogin_selector"));

		this.activity = activity;
		this.finishListener = finishListener;
		this.history = history;
		this.like = like;
		this.jifenbaoStatus = jifenbaoStatus;
	}

	@Override
	public void performAction(View v) {

		// Not logged in: open the login page first, otherwise open the account page
		if (!PageUrlUtils.importCookies()) {
			FragmentPageManager.getInstance().pushPageForResult(
					Ewall2LoginWebView.class.getName(), 2, finishListener);
		} else {
			Bundle data = new Bundle();
			data.putString("like", like);
			data.putString("history", history);
			data.putInt("jifenbao_status", jifenbaoStatus);
			// Uses request code 3 where the login push uses 2, and also carries the Bundle.
			FragmentPageManager.getInstance().pushPageForResult(
					MyMunionFragment.class.getName(), 3, finishListener, data);

		}

	}

}
