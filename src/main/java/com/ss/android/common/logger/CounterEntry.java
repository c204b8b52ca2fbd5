/*
 * Mutable per-name counter holding a count, start time and flushed flag.
 */
package com.ss.android.common.logger;

class CounterEntry {

  final String name;
  int count;
  long startTime;
  boolean flushed = false;

  public CounterEntry(String name) {
    this.name = name;
  }
}
