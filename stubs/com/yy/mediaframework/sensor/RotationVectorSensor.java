// Stand-in for the media framework's rotation sensor (com.yy.mediaframework.sensor.RotationVectorSensor): the
// device's rotation vector (SensorManager) as a 4x4 camera matrix, identity until the first reading.
package com.yy.mediaframework.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;

public class RotationVectorSensor implements SensorEventListener {
    private final SensorManager sensorManager;
    private final float[] mvpMatrix = new float[16];

    public RotationVectorSensor(Context context) {
        sensorManager = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Matrix.setIdentityM(mvpMatrix, 0);
    }

    /** Starts listening; false when the device has no rotation vector sensor. */
    public boolean start() {
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        return sensor != null && sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    public synchronized float[] getMvpMatrix() { return mvpMatrix.clone(); }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(mvpMatrix, event.values);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}
}
