package com.ss.android.common.util;

import android.annotation.TargetApi;
import android.view.Window;
import android.webkit.WebView;

/**
 * Uses percentage text zoom instead of the TextSize steps.
 */
@TargetApi(14)
class WebViewDisplayCompatIcs extends WebViewDisplayCompat {

	@Override
	public void setUiOptions(Window w, int options, int mask) {
		w.setUiOptions(options, mask);
	}

	@Override
	public void setTextSize2(WebView w, int index) {
	    // Same index scheme as the base class: 1 gives 75, 3 gives 125, 4 gives 150, anything else
	    // 100 percent.
	    int zoom = 100;
	    if(index == 4)
	    	zoom = 150;
	    else if(index == 3)
	    	zoom = 125;
	    else if(index == 1)
	    	zoom = 75;
	    w.getSettings().setTextZoom(zoom);
	}

}
