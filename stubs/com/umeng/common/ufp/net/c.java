/* Stand-in for the ad SDK's obfuscated download listener (com.umeng.common.ufp.net.c). */
package com.umeng.common.ufp.net;

/**
 * Callbacks of a download started through a: a() when it starts, a(progress) in percent while
 * it runs, a(what, statusCode, errorType) when it ends.
 */
public interface c {

    void a();

    void a(int progress);

    void a(int what, int statusCode, String errorType);
}
