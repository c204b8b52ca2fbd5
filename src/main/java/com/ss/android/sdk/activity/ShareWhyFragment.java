/*
 * Fragment that lays out login platform buttons in a table, four per row, and shows a swipeable
 * pager of pictures taken from a resource array. onActivityCreated builds both: loginManager
 * creates each button, and the pictures are copied into whyPictures. WhyPagerAdapter reads
 * whyPictures for its page count and images, and WhyPageChangeListener updates dotIndicator as
 * pages change. whyPictures must be filled before the adapter is set, since the adapter's count
 * comes from it.
 */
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

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View rootView = getView();
		this.shareButtons = ((TableLayout) rootView.findViewById(R.id.share_buttons));
		this.shareButtons.setStretchAllColumns(true);
		TableRow row = new TableRow(this.activityContext);
		int margin = getResources().getDimensionPixelOffset(R.dimen.ss_platform_margin);
		int marginBottom = getResources().getDimensionPixelOffset(R.dimen.ss_platform_margin_bottom);
		// four platform buttons per row
		for(int i=0; i < this.platformItems.length;i++){
			// Before the fifth, ninth and later buttons, the full row is attached and a new one
			// started; the i > 0 check keeps the empty first row from being added.
			if ((i % 4 == 0) && (i > 0)) {
				TableLayout table = this.shareButtons;
				TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
				table.addView(row, rowParams);
				row = new TableRow(this.activityContext);
			}
			View button = this.loginManager.createView(i, this.platformItems[i], row);
			TableRow.LayoutParams buttonParams = new TableRow.LayoutParams();
			buttonParams.setMargins(margin, 0, margin, marginBottom);
			button.setLayoutParams(buttonParams);
			row.addView(button);
		}
			
		// Attaches the last row, which the loop never flushes; with 6 platforms the rows hold 4
		// and 2, and with 8 this row holds the last 4.
		if (row.getChildCount() > 0) {
			TableLayout table = this.shareButtons;
			TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
			table.addView(row, rowParams);
		}
		TypedArray pictures = getResources().obtainTypedArray(
				R.array.why_pictures);
		this.whyPictures = new Drawable[pictures.length()];
		for (int i = 0 ;i < pictures.length();i++){
			this.whyPictures[i] = pictures.getDrawable(i);
		}
		// Recycles the TypedArray once its drawables are copied, since it must not be read after
		// recycle.
		pictures.recycle();
		this.dotIndicator = ((DotIndicator) rootView.findViewById(R.id.pager_bottom_shower));
		this.whyPager =((ViewPager) rootView.findViewById(R.id.why_pager));
		this.whyPager.setOnPageChangeListener(new WhyPageChangeListener(this));
		WhyPagerAdapter adapter = new WhyPagerAdapter(this,this.activityContext);
		this.whyPager.setAdapter(adapter);
		// Sets the initial indicator state: the dot count comes from whyPictures, and position 0
		// matches the pager's first page.
		this.dotIndicator.setDots(this.whyPictures.length, 0);
	}
}
