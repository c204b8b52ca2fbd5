/*
 * Cubic easing curves that map elapsed time within a duration to a value that starts at start and
 * moves by change.
 */
package com.ss.android.common.imagezoom.easing;

public class CubicEasing
  implements Easing
{
  @Override
  public double easeOut(double time, double start, double change, double duration)
  {
    // Maps time onto t in [-1, 0]; for example, time 50 with duration 100 gives t = -0.5, so the
    // result is start + 0.875 * change.
    time = time / duration - 1.0D;
    return (time * (time * time) + 1.0D) * change + start;
  }

  @Override
  public double easeInOut(double time, double start, double change, double duration)
  {
    // Halves the duration, easing in while t < 1 and out after that; at t = 1 both branches give
    // start + change / 2, so the curve is continuous.
    time /= (duration / 2.0D);
    if (time < 1.0D)
      return time * (change / 2.0D * time * time) + start;
    time -= 2.0D;
    return change / 2.0D * (time * (time * time) + 2.0D) + start;
  }
}
