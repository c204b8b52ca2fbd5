package com.ss.android.common.app;

/**
 * Holds the process-wide {@link ServiceHook} that services report their creation to.
 */
public final class ServiceHooks {
    private static volatile ServiceHook hook;

    private ServiceHooks() {
    }

    public static ServiceHook getHook() {
        return hook;
    }

    public static void setHook(ServiceHook serviceHook) {
        hook = serviceHook;
    }
}
