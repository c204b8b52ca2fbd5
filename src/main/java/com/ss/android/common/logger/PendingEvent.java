/*
 * Queued event with a fixed type, a mutable timestamp and an untyped payload.
 */
package com.ss.android.common.logger;

class PendingEvent {
  public final EventType type;
  public long timestamp;
  public Object data;

  public PendingEvent(EventType type) {
    this.type = type;
  }
}
