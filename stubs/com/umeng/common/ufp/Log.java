/* Stand-in for the ad SDK's log helper (com.umeng.common.ufp.Log): writes to android.util.Log. */
package com.umeng.common.ufp;

/**
 * Log switch and log calls of the ad SDK. Callers know the calls under both readable and
 * obfuscated names: debug and c write at debug level, a at info level, b at error level.
 */
public class Log {
    /** Whether the SDK logs at all; callers check it before building messages. */
    public static boolean LOG = true;

    private Log() {
    }

    public static void debug(String tag, String msg) {
        if (LOG) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void c(String tag, String msg) {
        debug(tag, msg);
    }

    public static void a(String tag, String msg) {
        if (LOG) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void b(String tag, String msg) {
        if (LOG) {
            android.util.Log.e(tag, msg);
        }
    }
}
