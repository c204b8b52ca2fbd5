package com.ss.android.common.util;

/**
 * Ring buffer of smoothed values; values and timestamps must hold size entries.
 */
class ShakeHistory {
	int head;
	float[] values;
	long[] timestamps;
	int size;

	void clear() {
		// Zeroed timestamps read as empty, so isShaking fails until the buffer fills again.
		head = 0;
		for (int i = 0; i < size; i++) {
			timestamps[i] = 0;
		}
	}

	void add(float delta, long time) {
		values[head] = delta;
		timestamps[head] = time;
		// head is the next slot to write; the newest entry sits just before it.
		head = (head + 1) % size;
	}

	/**
	 * Walks from newest to oldest; true on three alternating swings of size 2 or more.
	 */
	boolean isShaking(long now) {	
		boolean firstDirection = true;
		int shakeCount = 0;
		long lastAccelerationChangeTime = 0;
		long lastProgressChangeTime = 0;
		int i = head;
		for (int j = 0; j < size; j++) {
			if (--i < 0)
				i = size - 1;
			long ts = timestamps[i];
			// An empty slot means too little history, so no shake.
			if (ts <= 0)
				return false;
			// 1000ms间必须有一个historyItem
			if (now - ts > 1000)
				return false;
			//加速度长时间不变
			if(lastAccelerationChangeTime > 0 && lastAccelerationChangeTime - ts > 800)
				return false;
			//低加速度持续时间过长
			if(lastProgressChangeTime > 0 && lastProgressChangeTime - ts > 500)
				return false;
			float value = values[i];
			if (Math.abs(value) >= 2) {
				boolean direction = value > 0 ? true : false;
				// A swing counts only when its sign differs from the previous counted one.
				if (shakeCount == 0 || direction != firstDirection) {
					shakeCount++;
					firstDirection = direction;
					lastAccelerationChangeTime = ts;
				}
				if (shakeCount >= 3) {
					return true;
				}
				lastProgressChangeTime = ts;
			}
		}

		return false;
	}
}
