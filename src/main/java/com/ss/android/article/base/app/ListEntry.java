/*
 * Describes one list row: type, title, key, value, count and url are fixed at construction, while
 * extra, flags, position, priority and the enabled, visible, pinned, hidden and locked states can
 * change later. The constructor without a type makes a type 4 entry.
 */
package com.ss.android.article.base.app;

import com.ss.android.common.util.StringUtils;

/**
 * list data for list view, valid types are 1, 3, 4 and 5
 * 
 * @see #type
 */
public class ListEntry {

    /**
     * type of this entry
     */
    public final int type;

    /**
     * title for showing
     */
    public final String title;

    public String extra;

    public final String key;

    public final String value;

    /**
     * bit flags, bit 1 marks a sticky link item
     */
    public int flags;

    public final int count;

    public int position = -1;

    /**
     * required for entries of type 5
     */
    public final String url;

    public int priority;

    public boolean enabled = false;

    public boolean visible = false;

    public boolean pinned = false;

    public boolean hidden = false;

    public boolean locked = false;

    public ListEntry(int type, String title, String extra, String key, String value, int count) {
        // Leaves url null and priority 0, so a type 5 entry built this way fails isValid.
        this(type, title, extra, key, value, count, null, 0);
    }

    public ListEntry(int type, String title, String extra, String key, String value, int count,
            String url, int priority) {
        this.type = type;
        this.title = title;
        this.extra = extra;
        this.key = key;
        this.value = value;
        this.count = count;
        this.url = url;
        this.priority = priority;
    }

    public ListEntry(String title, String extra, String key, String value, int count) {
        this(4, title, extra, key, value, count);
    }

    /**
     * Example: a titled type 5 entry with an empty url is invalid, and type 2 is invalid whatever
     * its fields.
     */
    public boolean isValid() {
        if (StringUtils.isEmpty(title)) {
            return false;
        }

        switch (type) {
        case 3:
        case 4:
        case 1:
            break;
        case 5: {
            if (StringUtils.isEmpty(url)) {
                return false;
            }
        }
            break;
        default:
            return false;
        }

        return true;
    }

    public boolean isSticky() {
        // Example: type 5 with flags 3 is sticky; type 4 with flags 1 is not.
        return this.type == 5 && (this.flags & 1) > 0;
    }

}
