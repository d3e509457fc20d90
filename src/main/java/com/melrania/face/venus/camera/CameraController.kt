/*
 * Wraps a single Camera1Impl and adds guarding around it. Reopening closes an open camera first,
 * and any exception from opening is wrapped in CameraOpenException, reported to the caller's
 * StateCallback, and followed by a close. Close and surface replacement are skipped when no camera
 * is open, and their failures go to the same callback instead of propagating.
 */
package com.melrania.face.venus.camera

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.SurfaceTexture
import androidx.annotation.RequiresPermission
import com.melrania.face.VenusLog
import com.melrania.face.venus.CameraOpenException
import com.melrania.face.venus.camera.params.CameraParam

@SuppressLint("NewApi")
class CameraController() : CameraApi {
    private var stateCallback: CameraApi.StateCallback? = null
    /**
     * Created once on first use and reused for every later open and close.
     */
    private val mCamera: Camera1Impl by lazy {
        Camera1Impl()
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    override fun openCamera(activity: Activity, param: CameraParam) {
        if (isCameraOpen()) {
            VenusLog.logInfo("[Camera] old camera is not close , close old camera")
            closeCamera()
        }
        try {
            // The callback is stored here as well, because the inner camera clears its own copy
            // when it closes.
            stateCallback = param.options
            mCamera.openCamera(activity, param)
        } catch (e: Throwable) {
            stateCallback?.onError(CameraOpenException(e), "[Camera] open camera error " +
                    "message=" + e.message)
            closeCamera()
        }
    }

    override fun closeCamera() {
        VenusLog.logInfo("[Camera] closeCamera isCameraOpen=" + isCameraOpen())
        // When nothing is open, for example because Camera.open itself threw, this does nothing.
        if (isCameraOpen()) {
            try {
                mCamera.closeCamera()
            } catch (e: Throwable) {
                e.printStackTrace()
                stateCallback?.onError(
                    e, "[Camera] open camera error " +
                            "message=" + e.message
                )
            }
        }
    }

    override fun getOrientation(): Int {
        return mCamera.getOrientation()
    }


    override fun replacePreviewSurface(surface: SurfaceTexture?) {
        // Calls made while the camera is closed are silently ignored.
        if (isCameraOpen()) {
            try {
                mCamera.replacePreviewSurface(surface)
            } catch (e: Throwable) {
                stateCallback?.onError(
                    e,
                    "[Camera] replacePreviewSurface error message=" + e.message
                )
            }
        }
    }

    override fun isCameraOpen(): Boolean {
        return mCamera.isCameraOpen()
    }
}
