/*
 * Profile fields filled by SessionTask.parseUserInfo; connects maps a platform key to its Platform
 * for each linked account.
 */
package com.ss.android.sdk.app;

import java.util.HashMap;
import java.util.Map;

public class SessionInfo {
    String name;
    int gender;
    String screenName;
    String description;
    boolean isGenerated;
    String avatarUrl;
    long userId;
    boolean isVerified;
    String mediaAvatarUrl;
    long mediaId;
    String mediaName;
    final Map connects;

    public SessionInfo() {
        connects = new HashMap();
    }
}
