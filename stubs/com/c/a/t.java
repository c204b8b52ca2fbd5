// Stand-in for an obfuscated animator library's AnimatorUpdateListener (com.c.a.t), driven by android.animation.
package com.c.a;

/**
 * Called on every frame of a value animation with the animator, whose f() gives the value.
 */
public interface t {
    void a(m animation);
}
