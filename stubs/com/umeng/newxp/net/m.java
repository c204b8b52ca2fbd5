/* Stand-in for the ad SDK's obfuscated report request (com.umeng.newxp.net.m): a ReportRequest built by m$a. */
package com.umeng.newxp.net;

/**
 * ReportRequest under the name the obfuscated callers use.
 */
public class m extends ReportRequest {

    m(ReportRequest.Builder builder) {
        super(builder);
    }
}
