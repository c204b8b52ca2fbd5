/* Stand-in for the ad SDK's WallRequest: a wall slot opened for a content type and view style, e.g. a search. */
package com.umeng.newxp.common;

import com.umeng.newxp.ContentType;
import com.umeng.newxp.ResourceType;
import com.umeng.newxp.TemplateType;
import com.umeng.newxp.ViewStyle;

import java.util.EnumSet;
import java.util.Set;

/**
 * A slot built on the spot: tag names it in reports, keyword is what it searches for, urlParams
 * go with its requests. The content type gives the slot's resource type and the view style its
 * template.
 */
public class WallRequest extends SlotConfig {

    /** Filters a wall can offer above its items. */
    public enum Filter {
        CITY
    }

    public final String tag;
    public final String keyword;
    private final Set<Filter> filters = EnumSet.noneOf(Filter.class);

    public WallRequest(String tag, String keyword, String urlParams, ContentType contentType, ViewStyle style) {
        this.tag = tag;
        this.keyword = keyword;
        this.urlParams = urlParams;
        this.resType = ResourceType.valueOf(contentType.name());
        this.template = TemplateType.valueOf(style.name());
    }

    /** Whether the wall filters by f; a request built here has no filters. */
    public boolean hasFilter(Filter f) {
        return filters.contains(f);
    }
}
