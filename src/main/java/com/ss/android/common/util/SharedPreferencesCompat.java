package com.ss.android.common.util;

import android.content.SharedPreferences;
import android.os.Build;

/**
 * Saves preferences with apply from API 9, otherwise commit.
 */
public class SharedPreferencesCompat {
	
	static EditorApplier impl;
	
	static {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			impl = new ApplyEditorImpl();
		} else {
			impl = new CommitEditor();
		}
	}
	
	public static void applyEditor(SharedPreferences.Editor editor) {
		// A null editor is ignored.
		if(editor != null) {
			impl.apply(editor);
		}
	}
}
