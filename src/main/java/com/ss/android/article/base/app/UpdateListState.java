/*
 * Mutable holder for a list's highest id, last time, item, pending and deleted lists and a set of
 * seen ids; the constructor starts each collection empty, the id at 0 and loaded false.
 */
package com.ss.android.article.base.app;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class UpdateListState {
    public long                 maxId;
    public long                 lastTime = 0;
    public List                 items;
    public List                 pending;
    public List                 deleted;
    public Set<Long>            seenIds;
    public boolean              loaded   = false;

    UpdateListState() {
        maxId = 0;
        items = new ArrayList();
        pending = new ArrayList();
        deleted = new ArrayList();
        seenIds = new HashSet();
    }
}
