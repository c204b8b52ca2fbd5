package com.ss.android.common.util;

import android.content.SharedPreferences;

/**
 * Synchronous save with commit; the result is discarded.
 */
class CommitEditor implements EditorApplier {
	@Override
	public void apply(SharedPreferences.Editor editor) {
		editor.commit();
	}
}
