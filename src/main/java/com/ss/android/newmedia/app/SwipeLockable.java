/*
 * Implemented by contexts that LocalEventHandler can ask to disable swiping.
 */
package com.ss.android.newmedia.app;

public interface SwipeLockable {
	void disableSwipe();
}
