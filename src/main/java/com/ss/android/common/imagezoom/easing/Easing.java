/*
 * Contract for easing curves that turn elapsed time within a duration into a value beginning at
 * start and moving by change.
 */
package com.ss.android.common.imagezoom.easing;

public abstract interface Easing
{
  public abstract double easeOut(double time, double start, double change, double duration);

  public abstract double easeInOut(double time, double start, double change, double duration);
}
