/*
 * Lazily created singleton that gives the push layer this install's identity: the app id as the
 * id, the install id as the name, and the user's notification setting as the enabled flag.
 */
package com.ss.android.newmedia;

import com.ss.android.common.logger.DeviceInfo;
import com.ss.android.newmedia.push.PushTarget;

class AppPushConfig implements PushTarget {

    @Override
    public long getId() {
        return DeviceInfo.getAppId();
    }

    @Override
    public String getName() {
        return DeviceInfo.getInstallId();
    }

    @Override
    public boolean isEnabled() {
        return BaseAppData.getAppData().isNotifyEnabled();
    }

    private AppPushConfig() {
    }

    public synchronized static AppPushConfig getInstance() {
        if (mSelf == null) {
            mSelf = new AppPushConfig();
        }
        return mSelf;
    }

    private static AppPushConfig mSelf = null;
}
