/*
 * Text watcher on the report screen's input box. It keeps the submit control enabled only while
 * the box holds text, and acts only when option 0, the option that shows the box, is chosen. Under
 * other options the control keeps whatever state the option listener set.
 */
package com.ss.android.article.base.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ss.android.common.util.StringUtils;

class ReportTextWatcher implements TextWatcher {

	final ReportActivity owner;

	ReportTextWatcher(ReportActivity owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (owner.selectedOption == 0) {
			if (StringUtils.isEmpty(owner.contentEdit.getText()
					.toString()))
				owner.rightText.setEnabled(false);
			else
				owner.rightText.setEnabled(true);
		}
	}

}
