package com.ss.android.sdk.activity;

/**
 * The app's helper for item actions, made by the app data (createActionHelper) so that each app
 * can extend it; the shared behaviour is none beyond being the common type.
 */
public class ActionHelper {
}
