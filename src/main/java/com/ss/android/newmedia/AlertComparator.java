/*
 * Orders alert items by ascending show time, so AlertManager can sort its queue with the
 * earliest-due alert first.
 */
package com.ss.android.newmedia;

import com.ss.android.newmedia.data.AlertItem;

import java.util.Comparator;

class AlertComparator
    implements Comparator {
    
    AlertComparator(AlertManager manager) {
        this.manager = manager;
    }
    
    public int compare(AlertItem a1, AlertItem a2) {
        int p1 = a1.getShowTime();
        int p2 = a2.getShowTime();
        // Returns -1, 0 or 1 rather than p1 - p2, so no subtraction can overflow. For example,
        // show times 30 and 10 give 1.
        return p1 != p2 ? p1 >= p2 ? 1 : -1 : 0;
    }
    
    @Override
    public int compare(Object obj, Object obj1) {
        return compare((AlertItem)obj, (AlertItem)obj1);
    }
    
    final AlertManager manager;
}
