/*
 * An action-bar slot that shows a drawable or view, but does nothing when tapped.
 */
package com.taobao.munion.actionbar;

import android.view.View;

public class EmptyActionBarItem extends ActionBar.Action {

	public EmptyActionBarItem(int resId) {
		super(resId);

	}
	public EmptyActionBarItem(View v, boolean enabled){
		super(v, enabled);
	}
	@Override
	public void performAction(View v) {

		return;

	}

}
