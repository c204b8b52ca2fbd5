package com.ss.android.common.util;

import android.annotation.TargetApi;
import android.content.SharedPreferences;

/**
 * Asynchronous save with apply (API 9 and up).
 */
@TargetApi(9)
class ApplyEditorImpl implements EditorApplier {
    @Override
    public void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
