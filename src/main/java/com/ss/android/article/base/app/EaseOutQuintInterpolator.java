/*
 * Ease-out quintic timing curve: output rises fast then slows, mapping 0 to 0, 0.5 to 0.96875 and
 * 1 to 1.
 */
package com.ss.android.article.base.app;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator
    implements Interpolator
{

    EaseOutQuintInterpolator()
    {
    }

    @Override
    public float getInterpolation(float f)
    {
        // (f - 1)^5 + 1
        float f2 = f - 1.0F;
        return f2 * (f2 * f2 * f2 * f2) + 1.0F;
    }
}
