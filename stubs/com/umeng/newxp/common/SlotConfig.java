/* Stand-in for the ad SDK's SlotConfig: what a wall slot shows and how. */
package com.umeng.newxp.common;

import com.umeng.newxp.ResourceType;
import com.umeng.newxp.TemplateType;

import java.util.HashMap;
import java.util.Map;

/**
 * A wall slot: the kind of items, their template, extra URL parameters for its requests and the
 * template's attributes.
 */
public class SlotConfig {
    public ResourceType resType;
    public TemplateType template;
    public String urlParams;
    protected final Map<String, String> templateAttrs = new HashMap<String, String>();

    public Map<String, String> getTemplateAttrs() {
        return templateAttrs;
    }
}
