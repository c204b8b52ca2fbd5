/* Stand-in for the ad SDK's PromoterFilter: drops incoming promoters that a list already holds. */
package com.umeng.newxp.common;

import com.umeng.newxp.Promoter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps a wall free of repeats when more items are loaded.
 */
public class PromoterFilter {

    /**
     * The incoming items whose promoter id is neither in existing nor earlier in incoming, in
     * their order. Items without an id are kept.
     */
    public static List filter(List existing, List incoming) {
        Set<String> seen = new HashSet<String>();
        if (existing != null) {
            for (Object o : existing) {
                if (o instanceof Promoter && ((Promoter) o).promoter != null) {
                    seen.add(((Promoter) o).promoter);
                }
            }
        }
        List result = new ArrayList();
        for (Object o : incoming) {
            String id = o instanceof Promoter ? ((Promoter) o).promoter : null;
            if (id == null || seen.add(id)) {
                result.add(o);
            }
        }
        return result;
    }
}
