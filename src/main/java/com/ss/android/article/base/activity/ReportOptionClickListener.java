/*
 * Handles a tap on one report option so the options act as a single-choice group. Tapping the
 * selected option clears the selection through the owner. Tapping another option deselects every
 * option, selects the tapped one and records its Integer tag as selectedOption. Option 0 reveals
 * the text box and enables submit only when the box has text; any other option hides the box and
 * keyboard and enables submit.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.common.util.StringUtils;

import java.util.Iterator;

class ReportOptionClickListener implements View.OnClickListener {
	final ReportActivity owner;

	ReportOptionClickListener(ReportActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.isSelected()) {
			owner.clearSelection();
			return;
		}
		Iterator iterator = owner.optionViews.iterator();
		// The loop first clears every option view; once the iterator runs out, the tapped view is
		// selected and handled, then the loop breaks.
		do {
			if (!iterator.hasNext()) {
				v.setSelected(!v.isSelected());
				Object obj = v.getTag();
				// A view without an Integer tag, or with a negative tag, stays selected but
				// changes no other state.
				int i = -1;
				if (obj instanceof Integer)
					i = ((Integer) obj).intValue();
				if (i >= 0) {
					owner.selectedOption = i;
					if (owner.selectedOption == 0) {
						owner.contentEdit.setVisibility(View.VISIBLE);
						if (StringUtils.isEmpty(owner.contentEdit.getText()
								.toString()))
							owner.rightText.setEnabled(false);
						else
							owner.rightText.setEnabled(true);
						owner.contentEdit.requestFocus();
						owner.inputMethodManager.showSoftInput(owner.contentEdit, 0);
						owner.scrollToInputDelayed();
					} else {
						owner.contentEdit.setVisibility(View.GONE);
						owner.rightText.setEnabled(true);
						owner.contentEdit.clearFocus();
						owner.inputMethodManager.hideSoftInputFromWindow(
								owner.contentEdit.getWindowToken(), 0);
					}
				}
				break;
			}
			View view = (View) iterator.next();
			view.setSelected(false);
		} while (true);
	}
}
