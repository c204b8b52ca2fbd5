/*
 * Callback that receives a progress value for a user id.
 */
package com.ss.android.newmedia.app;

public interface ActivityCallback {
	void onProgress(int userId, int progress);
}
