package com.ss.android.common.logger;

/**
 * Kinds of records queued for the log reaper thread.
 */
public enum EventType {
    /** a user event (category, tag, label, value, ext value, extra json) */
    EVENT,
    /** a page (activity) became visible */
    PAGE_START,
    /** a page was left, with the time it was shown */
    PAGE_END,
    /** a usage session began */
    LAUNCH,
    /** a usage session ended, with its duration */
    TERMINATE
}
