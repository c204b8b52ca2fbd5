/*
 * Callback for user list updates: the loading flag, whether data changed, and an error code or 0.
 */
package com.ss.android.sdk.app;

public interface UserListListener
{
    public void onUserListChanged(boolean running, boolean dataChanged, int errorCode);
}
