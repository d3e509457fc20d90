/*
 * Drives landscape auto-rotation for one activity from the device's tilt. When the system has an
 * accelerometer, enableSensor registers a listener whose readings calculateOrientation samples,
 * sorts into normal or reverse landscape and passes to preSetDisplayMode. Without one, an
 * OrientationEventListener feeds parseRotation results through changeMode instead. Both paths end
 * in setDisplayMode, which records the mode and applies it with setRequestedOrientation on the
 * main thread. enableSensor and disableSensor bracket the listening, and disableSensor undoes only
 * what enableSensor registered.
 */
package com.yy.appbase.autorotate

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Looper
import android.util.Log
import android.view.OrientationEventListener
import com.yy.base.logger.KLog

private const val TAG = "AutoRotateHelper"

/**
 * 屏幕自动旋转模式帮助类
 *
 * @see AbsRotation
 */
class AutoRotateHelper(activity: Activity) : AbsRotation(activity) {
    private val mSensorManager: SensorManager?
    private var mSensorRegistered: Boolean = false
    /**
     * Last mode handed to setRequestedOrientation; changeMode compares the sensor reading against
     * it to decide whether a change is needed.
     */
    private var mCurrentDisplayOrientation = AbsRotation.DISPLAY_LANDSCAPE
    private var mCurrentSensorOrientation = AbsRotation.DISPLAY_LANDSCAPE
    /**
     * Last non-NONE reading accepted by the fallback listener, so repeated callbacks at the same
     * orientation trigger nothing.
     */
    private var mPreSensorOrientation = AbsRotation.DISPLAY_LANDSCAPE
    private var mAccelerometerValues = FloatArray(3)
    /**
     * Counts skipped accelerometer events; calculateOrientation only evaluates every fifth one.
     */
    private var isValidData:Int = 0
    /**
     * -1 means the last evaluated reading matched neither landscape pattern.
     */
    private var mCurrentModel = -1
    private var mLastModel = -1

    private var mIsActiveByOperation: Boolean = false
    private var mFirstIn:Boolean = false
    private var mFirstInForOritentionChange:Boolean = false
    private var mReversalEnabled = true
    private var mIsLocked:Boolean = false
    private var mReversal:OrientationEventListener?=null
    private var mSensorEnabled:Boolean = false

    private val myListener = object : SensorEventListener{
        override fun onSensorChanged(sensorEvent: SensorEvent) {
            calculateOrientation(sensorEvent)
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

        }
    }

    private var aSensor: Sensor? = null

    /**
     * Chooses the input: the accelerometer when available, otherwise the orientation listener,
     * which stays disabled until enableSensor.
     */
    init {
        mSensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        if (mSensorManager == null) {
            initOrientationEventListener(activity)
        } else {
            aSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

            if (aSensor == null) {
                initOrientationEventListener(activity)
            }
        }
    }

    private fun initOrientationEventListener(activity: Activity) {
        mReversal = object:OrientationEventListener(activity){
            override fun onOrientationChanged(rotation: Int) {
                Log.e(TAG, "ratition: " + rotation)
                // Readings at or below zero are ignored along with reverse portrait, including the
                // negative value reported when the orientation is unknown.
                if (isInReversePortrait(rotation) || rotation <= 0) {
                    return
                }
                mCurrentSensorOrientation = parseRotation(rotation)
                if (mPreSensorOrientation != mCurrentSensorOrientation) {
                    if (mCurrentSensorOrientation != AbsRotation.DISPLAY_NONE) {
                        Log.i(TAG, "method->onOrientationChanged," +
                                "mLocked: mPreSensorOrientation: " + mPreSensorOrientation + " " +
                                "mCurSensorOrientation: " + mCurrentSensorOrientation)
                        mPreSensorOrientation = mCurrentSensorOrientation
                        changeMode()
                    }
                }
            }
        }
        mReversal?.disable()
    }

    /**
     * 模式切换
     */
    internal fun changeMode():Boolean {
        // Becomes true only when unlocked and the sensor orientation differs from the displayed
        // one, meaning a change was requested.
        var result = false
        if (!mIsLocked) {
            Log.i(TAG, "method->onOrientationChanged,curDisplayOrientation: " + mCurrentDisplayOrientation + " " +
                    "curSensorOrientation: " + mCurrentSensorOrientation)
            if(mCurrentDisplayOrientation != mCurrentSensorOrientation) {
                result = true
                preSetDisplayMode(mCurrentSensorOrientation)
            }
        }
        return result
    }

    fun preSetDisplayMode(mode:Int) {
        // Stores the requested mode as the sensor orientation even when the lock or the one-shot
        // flag below stops it from being applied.
        mCurrentSensorOrientation = mode
        if (mIsActiveByOperation || mFirstIn) {
            mIsActiveByOperation = false
        }
        if (mIsLocked) {
            return;
        }
        // One-shot skip: the first request after this flag is set is swallowed and clears it.
        if (mFirstInForOritentionChange) {
            mFirstInForOritentionChange = false
            return;
        } else {
            setDisplayMode(mode);
        }
    }

    override fun setDisplayMode(mode: Int, force: Boolean, activeByOperator: Boolean, firstInForOritentionChange: Boolean) {
    }

    override fun isSensorEnabled(): Boolean = mSensorEnabled

    override fun enableSensor() {
        if (mSensorEnabled) {
            return
        }
        KLog.i(TAG) { "enableSensor" }
        mSensorEnabled = true

        // Registration needs both a manager and an accelerometer; mSensorRegistered records it so
        // unregisterSensor removes only a listener that was added.
        mSensorManager?.let {
            aSensor?.let {
                KLog.i(TAG) { "register sensor listener" }
                mSensorManager.registerListener(myListener,it, SensorManager.SENSOR_DELAY_NORMAL)
                mSensorRegistered = true
            }
        }
        mReversal?.enable();
    }

    private fun  calculateOrientation(sensorEvent:SensorEvent){
        val sensor = sensorEvent.sensor
        if (sensor.type == Sensor.TYPE_ACCELEROMETER) {
            // Throttle: the counter goes 0, 1, 2, 3, 4 across four ignored events, and the fifth
            // resets it and is evaluated, so one reading in five is used.
            if(isValidData < 4){
                isValidData ++
                return
            }
            isValidData = 0
            // Example: (9.0, 0.5, 2.0) passes x > 4, y within -3..3 and z <= 7 and counts as
            // normal landscape; (-9.0, 0.5, 2.0) counts as reverse; a device lying flat, (0, 0,
            // 9.8), matches neither.
            mAccelerometerValues = sensorEvent.values
            // 按加速度值判断横屏方向：X > 4 为正向横屏，X < -4 为反向横屏
            if ((mAccelerometerValues[0] > 4 && mAccelerometerValues[1] >= -3 && mAccelerometerValues[1] <= 3 && mAccelerometerValues[2] <= 7)) {
                mCurrentModel = GRAVITY_MODEL_LANDSCAPE1
            } else if ((mAccelerometerValues[0] < -4 && mAccelerometerValues[1] >= -3 && mAccelerometerValues[1] <= 3 && mAccelerometerValues[2] <= 7)) {
                mCurrentModel = GRAVITY_MODEL_LANDSCAPE2
            } else {
                // An ambiguous reading leaves mLastModel untouched, so returning to the previous
                // landscape side afterwards does not trigger a change again.
                mCurrentModel = -1
                return
            }
            // Only a switch between sides reaches preSetDisplayMode; this path passes ActivityInfo
            // constants directly and does not go through changeMode.
            if(mCurrentModel == mLastModel){
                mFirstInForOritentionChange = false
                return
            }
            mLastModel = mCurrentModel
            preSetDisplayMode(getMode(mCurrentModel))
        }
    }

    /**
     * Maps the detected side to a requested orientation; any other value falls back to normal
     * landscape.
     */
    private fun getMode(mCurrentModel:Int):Int{
        if(mCurrentModel == GRAVITY_MODEL_LANDSCAPE1)
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        else if(mCurrentModel == GRAVITY_MODEL_LANDSCAPE2)
            return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        else
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun disableSensor() {
        // Logs before the check, so a redundant call still logs but changes nothing.
        KLog.i(TAG) { "disableSensor" }
        if (!mSensorEnabled) {
            return
        }
        mSensorEnabled = false
        unregisterSensor()
    }

    private fun unregisterSensor() {
        KLog.i(TAG) { "unregisterSensor" }
        mReversal?.disable();
        mSensorManager?.let{
            if (mSensorRegistered) {
                mSensorManager.unregisterListener(myListener)
                mSensorRegistered = false
            }
        }
    }

    override fun setDisplayMode(mode: Int) {
        Log.i(TAG, "setDisplayMode: " + mode)
        // Delegates with force set to true.
        setDisplayMode(mode, true)
    }

    override fun setDisplayMode(mode: Int, force: Boolean) {
        mRotateActivity.get()?.let {
            // Applies the mode when reversal is enabled or the activity is already landscape,
            // recording mCurrentDisplayOrientation first so later comparisons in changeMode see
            // the new mode.
            if (mReversalEnabled|| isLandscape(it)) {
                mCurrentDisplayOrientation = mode;
                setOrientationOnUiThread(it, mode);
            } else {
                Log.i(TAG, "Event_Axn.FullScreen  mReversalEnabled =" + mReversalEnabled);
            }
        } ?: run {
            Log.i(TAG, "Event_Axn.FullScreen  activity == null");
        }
    }

    private fun setOrientationOnUiThread(activity: Activity, mode: Int) {
        // Callers may run on any thread; calls made off the main thread are posted to the
        // activity's UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doSetOrientation(activity, mode);
        } else {
            activity.runOnUiThread(object : Runnable {
                override fun run() {
                    doSetOrientation(activity, mode);
                }
            });
        }
    }

    private fun doSetOrientation (activity: Activity, mode: Int) {
        // Skips the request when the current thread has no looper.
        if (Looper.myLooper() == null) {
            return;
        }
        activity.setRequestedOrientation(mode);
        Log.i(TAG, "doSetOrientation, mode: " + mode)
    }

    private fun isLandscape(activity: Activity): Boolean {
        val resources = activity.resources
        // Reads the live configuration, so it reflects the orientation currently shown rather than
        // the last one requested.
        return Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation
    }
}
