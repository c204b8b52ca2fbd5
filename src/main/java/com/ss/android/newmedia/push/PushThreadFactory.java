/*
 * ThreadFactory whose threads are named "push service " followed by the name given to the
 * constructor.
 */
package com.ss.android.newmedia.push;

import java.util.concurrent.ThreadFactory;

public class PushThreadFactory implements ThreadFactory {

    private final String threadName;

    public PushThreadFactory(String ThreadName) {
        threadName = ThreadName;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread result = new Thread(r);
        result.setName("push service " + threadName);
        return result;
    }

}
