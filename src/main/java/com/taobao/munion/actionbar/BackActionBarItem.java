/*
 * An action-bar button that pops the shared FragmentPageManager page stack by one step when
 * tapped. The constructors differ only in the drawable or view they give the base Action.
 */
package com.taobao.munion.actionbar;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.taobao.munion.common.fragment.FragmentPageManager;
import com.taobao.munion.restool.ResourceLookup;

public class BackActionBarItem extends ActionBar.Action {

	private String label;
	@SuppressWarnings("unused")
	private Activity activity;
	private FragmentManager fragmentManager;

	public BackActionBarItem(Activity activity) {
		super(ResourceLookup.getDrawableId("munion_actionbar_back_selector"));
		this.activity = activity;
	}

	public BackActionBarItem(Activity activity, String label) {
		super(ResourceLookup.getDrawableId("munion_actionbar_back_selector"));

		this.activity = activity;
		this.label = label;
	}

	public BackActionBarItem(Activity activity, int drawable) {
		super(drawable);
		this.activity = activity;
	}

	public BackActionBarItem(Activity activity, View view, boolean enabled) {
		super(view, enabled);
		this.activity = activity;
	}

	@Override
	public void performAction(View v) {

		// A tap while canGoBack() reports false leaves the stack as it is.
		if (FragmentPageManager.getInstance().canGoBack()) {

			FragmentPageManager.getInstance().popToBack();

		}
	}

}
