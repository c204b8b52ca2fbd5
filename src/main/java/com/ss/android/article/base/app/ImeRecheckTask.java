/*
 * Runnable that tells the layout's imeEventListener to re-check the keyboard layout.
 */
package com.ss.android.article.base.app;

class ImeRecheckTask implements Runnable {

    final ImeFrameLayout layout;

    ImeRecheckTask(ImeFrameLayout layout) {
        this.layout = layout;
    }

    public void run() {
        layout.imeEventListener.onKeyboardLayoutChanged();
    }
}
