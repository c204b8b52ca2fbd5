/*
 * When run, tells the owner its cache size has been calculated.
 */
package com.ss.android.newmedia;

class OwnerRunnable implements Runnable {
    
    final BaseAppData owner;

    OwnerRunnable(BaseAppData owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onCacheSizeCalculated();
    }
}
