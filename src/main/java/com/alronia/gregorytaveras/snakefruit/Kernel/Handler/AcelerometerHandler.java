/*
 * Holds the latest accelerometer reading for the game to poll. The constructor registers this
 * listener with the first accelerometer that the SensorManager lists, at game rate, and each
 * sensor event overwrites the three axes. The getters return those values, which stay at 0 until
 * the first event, or for good when no sensor is found.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Handler;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Keeps the last accelerometer reading. A device without an accelerometer reads 0 on every axis.
 */
public class AcelerometerHandler implements SensorEventListener
{
	float accelX, accelY, accelZ;

	public AcelerometerHandler(Context context)
	{
		SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Checking the list size first keeps get(0) from throwing on a device with no
		// accelerometer.
		if (manager != null && manager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() != 0)
		{
			Sensor accelerometer = manager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
			manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		accelX = event.values[0];
		accelY = event.values[1];
		accelZ = event.values[2];
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	public float getAccelX()
	{
		return accelX;
	}

	public float getAccelY()
	{
		return accelY;
	}

	public float getAccelZ()
	{
		return accelZ;
	}
}
