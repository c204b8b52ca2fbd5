/*
 * Shows the account settings screen: a window without the system title, with a back button and a
 * title, whose body is an AccountSettingsFragment that initViews places into the fragment
 * container after onCreate has set the content view.
 */
package com.ss.android.sdk.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.TextView;

import com.ss.android.common.app.BaseActivity;
import com.ss.android.newmedia.R;

public class AccountActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window features requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_activity);
		initViews();
	}
	
	protected void initViews() {
		findViewById(R.id.back).setOnClickListener(new AccountFinishListener(this));
		((TextView)findViewById(R.id.title)).setText(R.string.ss_account_title);
		
		AccountSettingsFragment f = new AccountSettingsFragment();
		FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragment_container, f, "account_fragment");
		ft.commit();
	}
		
}
