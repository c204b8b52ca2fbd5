/* Stand-in for the ad SDK's fragment-bound HTTP task: an HttpTask whose results reach a page only while it is shown. */
package com.taobao.munion.net;

import android.support.v4.app.Fragment;

/**
 * HttpTask of a page: the result goes to doHttpsuccsed / doHttpFailed, but only while the
 * fragment is still added (a null fragment always gets it).
 */
public abstract class BaseHttpTask extends HttpTask {
    private final Fragment fragment;

    public BaseHttpTask(Fragment fragment) {
        this.fragment = fragment;
    }

    public abstract void doHttpsuccsed(int statusCode, BizResponse response);

    public abstract void doHttpFailed(int errorCode, HttpError error);

    @Override
    protected void onHttpSucceed(int statusCode, BizResponse response) {
        if (fragment == null || fragment.isAdded()) {
            doHttpsuccsed(statusCode, response);
        }
    }

    @Override
    protected void onHttpFailed(int errorCode, HttpError error) {
        if (fragment == null || fragment.isAdded()) {
            doHttpFailed(errorCode, error);
        }
    }
}
