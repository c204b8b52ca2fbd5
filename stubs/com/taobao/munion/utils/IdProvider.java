/* Stand-in for the ad SDK's id provider interface: gives the device id sent with requests. */
package com.taobao.munion.utils;

/**
 * Source of the device id.
 */
public interface IdProvider {
    String getId();
}
