/*
 * Observable that passes each pushed message string to its observers.
 */
package com.ss.android.newmedia;

import java.util.Observable;

class PushNotifier extends Observable {
    PushNotifier(PushManager thePushManager) {
        this.pushManager = thePushManager;
    }

    public void notifyMessage(Object arg) {
        // setChanged must come first, or notifyObservers delivers nothing.
        setChanged();
        notifyObservers(arg);
    }

    final PushManager pushManager;
}
