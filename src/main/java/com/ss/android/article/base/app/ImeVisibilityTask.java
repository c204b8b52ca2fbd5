/*
 * Runnable that reports keyboard show or hide from heights captured when it was created.
 */
package com.ss.android.article.base.app;

class ImeVisibilityTask implements Runnable {
    
    final ImeFrameLayout layout;
    final int screenHeight;
    final int visibleHeight;
    
    ImeVisibilityTask(ImeFrameLayout layout, int screenHeight, int visibleHeight) {
        this.layout = layout;
        this.screenHeight = screenHeight;
        this.visibleHeight = visibleHeight;
    }
    
    /**
     * E.g. screen 1920 and visible 1000 leaves 920 px hidden, over 100, so shown fires; hidden
     * needs a non-zero screen height and a window height within 150 of the visible height.
     */
    public void run() {
        int invisibleHeight = screenHeight - visibleHeight;
        if (invisibleHeight > 100) {
            layout.imeEventListener.onKeyboardShown();
        }
        
        if (screenHeight != 0 && layout.getWindowHeight() - visibleHeight < 150) {
            layout.imeEventListener.onKeyboardHidden();
        }
    }
}
