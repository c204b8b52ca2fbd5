package com.ss.android.sdk.app;

/**
 * Holds the provider of the host that API requests go to; the app installs its provider before it
 * issues any request.
 */
public final class ApiHostConfig {
    /** Names the API host, e.g. "api.example". */
    public interface HostProvider {
        String getApiHost();
    }

    private static volatile HostProvider sProvider;

    private ApiHostConfig() {
    }

    public static void setProvider(HostProvider provider) {
        sProvider = provider;
    }

    /** The installed provider, or null before one is set. */
    public static HostProvider getProvider() {
        return sProvider;
    }
}
