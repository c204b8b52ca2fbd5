/*
 * Single-method callback invoked through onFlush, taking no arguments and returning nothing.
 */
package com.ss.android.common.logger;

public interface FlushCallback {
  public void onFlush();
}
