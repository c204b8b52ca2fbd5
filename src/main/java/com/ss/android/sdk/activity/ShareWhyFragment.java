package com.ss.android.sdk.activity;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.ss.android.common.ui.view.DotIndicator;
import com.ss.android.newmedia.R;

public class ShareWhyFragment extends BaseLoginFragment {
	protected TableLayout shareButtons;
	DotIndicator dotIndicator;
	private ViewPager whyPager;
	Drawable[] whyPictures;

	/**
	 * Builds the platform button table and the explanation picture pager; both need the fragment's
	 * view, so this runs after it exists.
	 */
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		View localView = getView();
		this.shareButtons = ((TableLayout) localView.findViewById(R.id.share_buttons));
		this.shareButtons.setStretchAllColumns(true);
		TableRow localTableRow = new TableRow(this.activityContext);
		int margin = getResources().getDimensionPixelOffset(R.dimen.ss_platform_margin);
		int marginBottom = getResources().getDimensionPixelOffset(R.dimen.ss_platform_margin_bottom);
		// four platform buttons per row
		for(int i=0; i < this.platformItems.length;i++){
			// Start a new row after every fourth button; the row just filled is added before being
			// replaced, e.g. i=4 closes row one.
			if ((i % 4 == 0) && (i > 0)) {
				TableLayout localTableLayout = this.shareButtons;
				// Rows match the table width and wrap their content height.
				TableLayout.LayoutParams localLayoutParams1 = new TableLayout.LayoutParams(-1, -2);
				localTableLayout.addView(localTableRow, localLayoutParams1);
				localTableRow = new TableRow(this.activityContext);
			}
			View localView2 = this.loginManager.createView(i, this.platformItems[i], localTableRow);
			TableRow.LayoutParams localLayoutParams2 = new TableRow.LayoutParams();
			localLayoutParams2.setMargins(margin, 0, margin, marginBottom);
			localView2.setLayoutParams(localLayoutParams2);
			localTableRow.addView(localView2);
		}
			
		// Add the final partial row, skipped when it is empty, e.g. no platform items at all.
		if (localTableRow.getChildCount() > 0) {
			TableLayout localTableLayout = this.shareButtons;
			TableLayout.LayoutParams localLayoutParams = new TableLayout.LayoutParams(-1, -2);
			localTableLayout.addView(localTableRow, localLayoutParams);
		}
		TypedArray localTypedArray = getResources().obtainTypedArray(
				R.array.why_pictures);
		// Pictures must be loaded before the adapter and indicator read their count.
		this.whyPictures = new Drawable[localTypedArray.length()];
		for (int i = 0 ;i < localTypedArray.length();i++){
			this.whyPictures[i] = localTypedArray.getDrawable(i);
		}
		localTypedArray.recycle();
		this.dotIndicator = ((DotIndicator) localView.findViewById(R.id.pager_bottom_shower));
		this.whyPager =((ViewPager) localView.findViewById(R.id.why_pager));
		this.whyPager.setOnPageChangeListener(new WhyPageChangeListener(this));
		WhyPagerAdapter localWhyPagerAdapter = new WhyPagerAdapter(this,this.activityContext);
		this.whyPager.setAdapter(localWhyPagerAdapter);
		// The indicator starts with page 0 highlighted, one dot per picture.
		this.dotIndicator.setDots(this.whyPictures.length, 0);
	}
}
