/*
 * Blank view that claims every touch event, so taps and drags landing on it stop here and do not
 * reach views underneath.
 */
package com.umeng.newxp.view.handler.ewall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CurtainView extends View {

	public CurtainView(Context context) {
		super(context);
	}

	public CurtainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CurtainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes the event, including ACTION_DOWN, so this view receives the rest
		// of each gesture.
		return true;
	}
}
