/*
 * Orders ScheduledEvent objects latest first. For times 5 and 3, compare returns -1, so 5 sorts
 * ahead, and equal times give 0.
 */
package com.ss.android.newmedia;

import java.util.Comparator;

class ScheduleComparator implements Comparator {

    ScheduleComparator(NotifyService service) {
        this.service = service;
    }

    public int compareByTimeDesc(ScheduledEvent e1, ScheduledEvent e2) {
        if( e1.time == e2.time) {
            return 0;
        }
        else if ( e1.time > e2.time ) {
            return -1;
        }
        else {
            return 1;
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByTimeDesc((ScheduledEvent)o1, (ScheduledEvent)o2);
    }

    final NotifyService service;
}
