/*
 * Named checkpoint stamped with the current wall-clock time in milliseconds.
 */
package com.ss.android.article.base.app;

class BenchmarkPoint {
    public String name;
    public long time;

    BenchmarkPoint(String name) {
        this.name = name;
        time = System.currentTimeMillis();
    }
}
