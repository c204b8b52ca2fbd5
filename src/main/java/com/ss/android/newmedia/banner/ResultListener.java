/*
 * Callback that receives a success flag, a response string and a list.
 */
package com.ss.android.newmedia.banner;

import java.util.List;

public interface ResultListener {
	public void onResult(boolean success, String responseStr, List dataList);
}
