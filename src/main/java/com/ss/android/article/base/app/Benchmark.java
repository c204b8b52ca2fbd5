/*
 * Times named checkpoints against the moment the Benchmark is created and logs one report with
 * each step's duration and share of the total. addCheckpoint stamps a point and tracks the longest
 * name for alignment; printReport builds the lines and puts a header with the total and start time
 * in front.
 */
package com.ss.android.article.base.app;

import com.ss.android.common.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class Benchmark {
    private String name;
    private long startTime;
    private List points;
    private int maxNameLength;

    private static SimpleDateFormat dateFormat = new SimpleDateFormat();

    public Benchmark(String name) {
        this.name = name;
        points = new ArrayList();
        startTime = System.currentTimeMillis();
    }

    public void printReport() {
        StringBuilder sb = new StringBuilder();
        if (points.size() == 0) {
            Logger.info("Benchmark", "no things are collected");
        } else {
            long t = startTime;
            // The total runs from construction to the last checkpoint. If that is 0 ms, each
            // percentage is shown as 0.
            long u = ((BenchmarkPoint) points.get(points.size() - 1)).time - startTime;
            for (BenchmarkPoint point : (List<BenchmarkPoint>) points) {
                sb.append("  ").append(String.format("%-" + maxNameLength + "s", point.name))
                        .append(": ");
                // Each step is measured from the previous checkpoint, or from construction for the
                // first. Example: start at 0 and checkpoints at 200 and 1000 ms print 0.2000
                // seconds 20% and 0.8000 seconds 80%, with a 1.0 s total.
                long p = point.time - t;
                sb.append(String.format("%8.4f", p / 1000.0f)).append(" seconds")
                        .append(String.format("  %2d%%", u == 0 ? 0 : p * 100 / u)).append("\n");
                t = point.time;
            }
            sb.insert(
                    0,
                    String.format("benchmark '%s' duration: %f seconds, start at: %s\n",
                            name, u / 1000.0f, dateFormat.format(new Date(startTime))));
            Logger.info("Benchmark", sb.toString());
        }
    }

    public void addCheckpoint(String name) {
        points.add(new BenchmarkPoint(name));
        maxNameLength = Math.max(maxNameLength, name.length());
    }
}
