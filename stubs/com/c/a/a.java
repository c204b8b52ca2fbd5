// Stand-in for an obfuscated animator library's Animator (com.c.a.a), handing on to android.animation.
package com.c.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the animators: holds the b listeners; a() starts, b() ends the animation.
 */
public abstract class a {
    final List<b> listeners = new ArrayList<b>();

    /** Adds a listener for start, end, cancel and repeat. */
    public void a(b listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Starts the animation. */
    public abstract void a();

    /** Ends the animation at once, jumping to its end value; the end listeners run. */
    public abstract void b();

    /** Listeners copied, so a listener may add or remove others while being told. */
    List<b> listenersCopy() {
        return new ArrayList<b>(listeners);
    }
}
