/*
 * Thread that calls owner.send with the given key and force flag, then clears the owner's sending
 * flag once send returns.
 */
package com.ss.android.common.logger;

class DeferredSendThread extends Thread {
  final DeviceInfo owner;
  final String key;
  final boolean force;

  DeferredSendThread(DeviceInfo owner, String key, boolean force) {
    this.owner = owner;
    this.key = key;
    this.force = force;
  }

  @Override
  public void run() {
    owner.send(key, force);
    owner.sending = false;
  }
}
