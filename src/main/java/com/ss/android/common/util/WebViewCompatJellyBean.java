package com.ss.android.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
class WebViewCompatJellyBean extends WebViewCompatBase {
    public float getScale(WebView w) {
        return w==null?1:w.getScale();
    }
    
    public long getLocationTime(Location l) {
        return l.getTime();
    }
    
    /**
     * Returns null if the platform call throws anything.
     */
    public String getDefaultUserAgent(Context c) {
  	  String result = null;
  	  try {
  		  result = WebSettings.getDefaultUserAgent(c);
  	  } catch(Throwable t) {
  		  
  	  }
  	  return result;
     }
    
   /**
    * Any Throwable from the settings call is swallowed, so callers get no signal of failure.
    */
   @Override
  public void setMediaPlaybackGesture(WebSettings s, boolean gesture) {
  	  try {
  		  s.setMediaPlaybackRequiresUserGesture(gesture);
  	  } catch(Throwable t) {
  		  
  	  }
  	  
    }

}
