/* Stand-in for the ad SDK's UMWall: the app wall, named here only for its log tag. */
package com.umeng.newxp.view.handler.umwall;

/**
 * The app wall. Callers only use its class name as a log tag; the wall itself is never shown,
 * as no ads are served.
 */
public class UMWall {
}
