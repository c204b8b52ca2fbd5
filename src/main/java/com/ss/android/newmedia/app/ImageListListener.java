/*
 * Receives a parsed image list and the index to start showing.
 */
package com.ss.android.newmedia.app;

import java.util.List;

public interface ImageListListener {
	void showImageList(List images, int idx);
}
