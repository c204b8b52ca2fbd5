// Stand-in for an obfuscated animator library's AnimatorListener (com.c.a.b), driven by android.animation.
package com.c.a;

/**
 * Animation listener: a = started, b = ended, c = cancelled, d = repeated.
 */
public interface b {
    void a(a animation);

    void b(a animation);

    void c(a animation);

    void d(a animation);
}
