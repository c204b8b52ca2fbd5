/*
 * Deferred task that opens the activity's report input dialog with the two stored strings around
 * the fixed type "report".
 */
package com.ss.android.article.base.activity;

class ReportRunnable implements Runnable {
    final DetailActivity activity;
    final String value;
    final String values;

    ReportRunnable(DetailActivity activity, String value, String values) {
        this.activity = activity;
        this.value = value;
        this.values = values;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.showReportInputDialog(this.value, "report", this.values);
    }
}
