/*
 * Layout params with public column and offset fields per child besides width and height; both
 * start at 0.
 */
package com.ss.android.newmedia.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class FlowLayoutParams extends ViewGroup.LayoutParams {
	public int column;
	public int offset;

	public FlowLayoutParams(Context c, AttributeSet attrs) {
		super(c, attrs);
	}

	public FlowLayoutParams(int w, int h) {
		super(w, h);
	}
}
