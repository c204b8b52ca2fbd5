/* Stand-in for the ad SDK's title handler type: what a wall's title area would be handled by. */
package com.umeng.newxp.view.common.actionbar;

/**
 * Handles a wall's title area. The wall keeps a field of this type but never sets or calls it,
 * so the type carries nothing.
 */
public interface TitleHandler {
}
