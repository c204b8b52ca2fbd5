/*
 * Receives soft-keyboard shown, hidden and layout-change events.
 */
package com.ss.android.article.base.app;

public interface ImeStateListener {
    
    public void onKeyboardShown();
    
    public void onKeyboardHidden();

    public void onKeyboardLayoutChanged();
}
