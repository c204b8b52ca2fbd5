/*
 * Mutable pair of an event kind and its time.
 */
package com.ss.android.newmedia;

class ScheduledEvent {
  
    public ScheduledEvent(int theKind, long theTime) {
        this.kind = theKind;
        this.time = theTime;
    }
    
    public int kind;
    public long time;
}
