/*
 * Receives the source name of the sign-in button chosen in AuthIntroDialog.
 */
package com.ss.android.article.base.app;

public interface IntroActionListener {
	void onAction(String action);
}
