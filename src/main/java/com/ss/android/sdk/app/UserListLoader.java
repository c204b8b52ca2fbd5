/*
 * Worker thread that runs one UserListManager load off the calling thread, carrying the request id
 * and the offset captured when the load started.
 */
package com.ss.android.sdk.app;

class UserListLoader extends Thread
{
    final UserListManager manager;
    final int                   offset;
    final int                   requestId;


    UserListLoader(UserListManager manager, String name, int requestId, int offset) {
        super(name);
        this.manager = manager;
        this.requestId = requestId;
        this.offset = offset;
    }

    public void run() {
        manager.runLoad(requestId, offset);
    }
}
