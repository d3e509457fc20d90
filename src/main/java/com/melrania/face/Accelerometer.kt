package com.melrania.face

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.abs

/**
 * Follows which way up the phone is held, from the accelerometer: getDirection() gives the
 * quarter turns of the screen, 0 upright (portrait), 1 turned left, 2 upside down, 3 turned right.
 * Until start() and the first reading it answers 0.
 */
class Accelerometer : SensorEventListener {
    private var sensorManager: SensorManager? = null

    @Volatile
    private var direction = 0

    fun start(context: Context) {
        if (sensorManager != null) {
            return
        }
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return
        val sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        sensorManager = manager
        manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    fun stop() {
        sensorManager?.unregisterListener(this)
        sensorManager = null
    }

    fun getDirection(): Int = direction

    override fun onSensorChanged(event: SensorEvent?) {
        val values = event?.values ?: return
        if (values.size < 2) {
            return
        }
        val x = values[0]
        val y = values[1]
        // Gravity pulls along the axis pointing down; the larger component wins.
        direction = if (abs(x) > abs(y)) {
            if (x > 0) 1 else 3
        } else {
            if (y > 0) 0 else 2
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
