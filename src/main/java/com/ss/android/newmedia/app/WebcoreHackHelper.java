package com.ss.android.newmedia.app;

/**
 * Server switches for a workaround of the old WebView engine, whose internal message handler
 * crashed on some devices: on for listed devices, for one maker's devices, or for all. Current
 * WebViews no longer have that engine, so the switches are only recorded here.
 */
public class WebcoreHackHelper {
    private static volatile boolean hackHandler;
    private static volatile boolean hackHandlerZte;
    private static volatile boolean hackHandlerAll;

    private WebcoreHackHelper() {
    }

    public static void setHackFlags(boolean handler, boolean zte, boolean all) {
        hackHandler = handler;
        hackHandlerZte = zte;
        hackHandlerAll = all;
    }
}
