/*
 * Callback that receives the text a user selected.
 */
package com.ss.android.article.base.app;

public interface TextSelectListener {
    void onTextSelected(String str);
}
