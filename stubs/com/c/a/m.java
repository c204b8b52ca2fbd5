// Stand-in for an obfuscated animator library's ValueAnimator (com.c.a.m), handing on to android.animation.ValueAnimator.
package com.c.a;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * Value animator over ints: a(int...) makes one, a(long) sets the duration, a(t) adds a frame
 * listener, a() starts, b() ends and f() gives the current animated value.
 */
public class m extends a {
    private final ValueAnimator animator;

    private m(ValueAnimator animator) {
        this.animator = animator;
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (b l : listenersCopy()) {
                    l.a(m.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (b l : listenersCopy()) {
                    l.b(m.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                for (b l : listenersCopy()) {
                    l.c(m.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                for (b l : listenersCopy()) {
                    l.d(m.this);
                }
            }
        });
    }

    /** An animator running between the given int values. */
    public static m a(int... values) {
        return new m(ValueAnimator.ofInt(values));
    }

    /** Sets the duration in milliseconds. */
    public m a(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /** Adds a listener told on every frame. */
    public void a(final t listener) {
        if (listener == null) {
            return;
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.a(m.this);
            }
        });
    }

    @Override
    public void a() {
        animator.start();
    }

    @Override
    public void b() {
        animator.end();
    }

    /** The current animated value (an Integer for an int animator). */
    public Object f() {
        return animator.getAnimatedValue();
    }
}
