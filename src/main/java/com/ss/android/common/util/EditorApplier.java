package com.ss.android.common.util;

import android.content.SharedPreferences;

/**
 * Saves a preferences editor.
 */
interface EditorApplier {
    void apply(SharedPreferences.Editor editor);
}
