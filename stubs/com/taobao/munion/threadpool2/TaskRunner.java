/* Stand-in for the ad SDK's task runner: runs a task on its own thread at a given priority. */
package com.taobao.munion.threadpool2;

/**
 * Runs one Runnable on a new thread; priority is a java.lang.Thread priority (1 lowest, 10
 * highest), clamped to that range.
 */
public class TaskRunner {
    private final Runnable task;
    private final int priority;

    public TaskRunner(Runnable task, int priority) {
        this.task = task;
        this.priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority));
    }

    public void start() {
        Thread t = new Thread(task, "munion-task");
        t.setPriority(priority);
        t.start();
    }
}
