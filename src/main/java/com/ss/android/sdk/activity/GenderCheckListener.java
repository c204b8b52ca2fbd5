/*
 * Stores gender code 1 for the male button and 2 for the female one on the account; other ids are
 * ignored. The fragment sends it to the server in onStop.
 */
package com.ss.android.sdk.activity;

import android.widget.RadioGroup;

import com.ss.android.newmedia.R;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {
	final AccountSettingFragment owner;
	
	GenderCheckListener(AccountSettingFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int id) {
		if (id == R.id.gender_male_button) {
			owner.accountManager.setUserGender(1);
		} else if (id == R.id.gender_famale_button) {
			owner.accountManager.setUserGender(2);
		}

	}

}
