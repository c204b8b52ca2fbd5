package com.ss.android.common.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Detects shakes from accelerometer samples; history must be set before events arrive.
 */
public class ShakeDetector implements SensorEventListener{
	private ShakeListener listener;
	private float lastMagnitude, previousMagnitude;
	private float smoothedDelta;
	private long lastSampleTime;
	private long lastShakeTime;
	
	ShakeHistory history;
	
	public ShakeDetector(Context context, ShakeListener listener) {
	}

	public void start()  {		
	}
	
	public void stop()  {
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		// Only accelerometer events are used.
		if(event.sensor == null || 
				event.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
			return;
		long now = System.currentTimeMillis();
		// After a shake, events are ignored for 1.5 seconds so one shake fires once.
		if(now - lastShakeTime < 1500)
			return;
		
		long timeSinceLastSampleMs = now - lastSampleTime;
		// Samples at most every 100 ms, so 1 second holds about 10 samples.
		if(timeSinceLastSampleMs <= 100) {
			return;
		}
		
		lastSampleTime = now;


		float gravity[] = event.values;
		float x = gravity[0];
		float y = gravity[1];
		float z = gravity[2];
		previousMagnitude = lastMagnitude;
		lastMagnitude = (float) Math.sqrt(x * x + y * y + z * z);
		// Change in magnitude plus 0.9 of the previous value; e.g. a jump from 9.8 to 13.8 with 0
		// before gives 4.
		smoothedDelta = lastMagnitude - previousMagnitude + 0.9f * smoothedDelta;
		
		Logger.log("Shaker", timeSinceLastSampleMs + " " + smoothedDelta + 
				" " + x + " " + y + " " + z);
		history.add(smoothedDelta, now);
		// The current value must pass 2 and the history must show alternating swings.
		if (Math.abs(smoothedDelta) > 2 && history.isShaking(now)) {
			// Clearing means the next shake needs a fresh window of samples.
			history.clear();
			lastShakeTime = now;
			if(listener != null)
				listener.onShake();
		}

	}
}
