package com.ss.android.common.util;

import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;

/**
 * Fallback display helper; setUiOptions does nothing here.
 */
class WebViewDisplayCompat {
	
	public void setUiOptions(Window w, int options, int mask) {
		
	}
	
	/**
	 * Index 1, 3 and 4 map to smaller, larger and largest text; any other value, including 2,
	 * gives normal size.
	 */
	public void setTextSize2(WebView w, int index) {
		WebSettings.TextSize size = TextSize.NORMAL;
		if(index == 3)
			size = TextSize.LARGER;
		else if(index == 1)
			size = TextSize.SMALLER;
		else if(index == 4)
			size = TextSize.LARGEST;
	    w.getSettings().setTextSize(size);		
	}
}
