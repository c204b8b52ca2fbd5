/*
 * Runs as a background consumer of the owner's pendingEvents queue: each polled event goes to
 * owner.handleEvent, and owner.flushCounters runs at startup and again once the queue stays empty
 * after activity. Producers must notify on pendingEvents to wake it. The loop exits when
 * DeviceInfo.stopped is seen, and the thread does nothing if the owner is not ready.
 */
package com.ss.android.common.logger;

import com.ss.android.common.util.Logger;

class ActionReaperThread extends Thread {

  final DeviceInfo owner;
  private boolean flushing = false;

  public ActionReaperThread(DeviceInfo owner) {
    super("ActionReaper");
    this.owner = owner;
  }

  @Override
  public void run() {
    PendingEvent pe;
    if (!owner.isReady()) {
      Logger.e("AppLog", "can not setup LogReaper");
      return;
    }
    owner.setBusy(false);
    owner.flushCounters();
    while (true) {
      pe = null;
      // take the next pending event
      synchronized (owner.pendingEvents) {
        if (DeviceInfo.stopped) {
          break;
        }
        if (owner.pendingEvents.isEmpty()) {
          try {
            // flush events after no event logged in
            if (flushing) {
              // After an event has been handled, the wait is bounded by flushInterval so an idle
              // queue triggers one counter flush. Otherwise it waits until notified.
              owner.pendingEvents.wait(owner.flushInterval);
            } else {
              owner.pendingEvents.wait();
            }
          } catch (InterruptedException e) {
          }
          if (DeviceInfo.stopped) {
            break;
          }
          if (!owner.pendingEvents.isEmpty()) {
            pe = owner.pendingEvents.poll();
          }
        } else {
          pe = owner.pendingEvents.poll();
        }
      }
      //handle event before generate another action
      if (pe != null) {
        owner.handleEvent(pe);
        flushing = true;
      } else {
        if (flushing) {
          flushing = false;
          owner.flushCounters();
        }
      }
      owner.setBusy(true);
    }
    Logger.i("AppLog", "ActionReadper quit");
  }

}
