/* Stand-in for the ad SDK's PreloadData: promoters fetched ahead of a wall's first request. */
package com.umeng.newxp.controller;

import java.util.ArrayList;
import java.util.List;

/**
 * Promoters loaded before a wall opens. No ads are served, so nothing is ever preloaded; a
 * reload can still drop whatever is held.
 */
public class PreloadData {
    private final List promoters = new ArrayList();

    public void clear() {
        promoters.clear();
    }
}
