/* Stand-in for the ad SDK's Page model: the page an ad request is made for. */
package com.taobao.munion.model;

/**
 * The page a slot is shown on: its keywords, URL parameters and session.
 */
public class Page {
    public String keywords;
    public String urlParams;
    public String sessionId;

    public String getKeywords() {
        return keywords;
    }

    public String getUrlParams() {
        return urlParams;
    }

    public String getSessionId() {
        return sessionId;
    }
}
