package com.ss.android.common.util;

/**
 * Called once per detected shake.
 */
public interface ShakeListener {
	void onShake();
}
