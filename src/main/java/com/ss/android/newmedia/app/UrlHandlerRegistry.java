package com.ss.android.newmedia.app;

/**
 * The browsers a source link can be opened in, by the index the server's settings use for them.
 */
public class UrlHandlerRegistry {
    private static final UrlHandler[] HANDLERS = {
            new UrlHandler("open_system_browser", "com.android.browser"),
            new UrlHandler("open_chrome", "com.android.chrome"),
    };

    private UrlHandlerRegistry() {
    }

    /**
     * The handler for index, or null for an index the app does not know.
     */
    public static UrlHandler getHandler(int index) {
        return index >= 0 && index < HANDLERS.length ? HANDLERS[index] : null;
    }
}
