/*
 * Opens and runs one camera through the legacy android.hardware.Camera API for a single caller.
 * openCamera clears any earlier state, stores the preview config and the two callbacks from
 * CameraParam, and picks the camera id matching the requested facing. It then sets display
 * orientation and preview size, attaches a surface and starts preview. Frames reach frameCallback
 * through a small pool of reused buffers. closeCamera and every error path end in resetState,
 * which stops and releases the Camera and clears the callbacks, so isCameraOpen turns false again.
 */
package com.melrania.face.venus.camera

import android.Manifest
import android.app.Activity
import android.graphics.ImageFormat
import android.graphics.PixelFormat
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.view.Surface
import androidx.annotation.RequiresPermission
import com.melrania.face.VenusLog
import com.melrania.face.venus.CameraFrontIdException
import com.melrania.face.venus.camera.params.CameraParam
import java.io.IOException

class Camera1Impl : CameraApi {
    private var stateCallback: CameraApi.StateCallback? = null
    private var frameCallback: CameraApi.FrameListener? = null
    private var config: PreviewConfig? = null
    private var mCamera: Camera? = null
    private var cameraId = -1
    private var cameraInfo: Camera.CameraInfo? = null

    /**
     * 内部默认一个 surface, 在没有设置 cameraSurface 时使用
     */
    private var mInnerSurface: SurfaceTexture? = null

    /**
     * 回调
     */
    private val previewCallback: Camera.PreviewCallback by lazy {
        // Frames arrive in buffers added with addCallbackBuffer, and each buffer is handed back
        // right after onFrame returns. A listener that keeps the array will therefore see it
        // overwritten by later frames.
        Camera.PreviewCallback { bytes, camera ->
            if (bytes != null && camera != null) {
                frameCallback?.onFrame(bytes)
            }
            camera?.addCallbackBuffer(bytes)
        }
    }

    /**
     * Opens in a fixed order: reset, choose id, orientation, preview size and buffers, preview
     * target, start preview, then onOpened. Camera.open and setPreviewDisplay/Texture can throw;
     * such errors propagate to the caller, which is expected to close the camera.
     */
    @RequiresPermission(Manifest.permission.CAMERA)
    @Throws(IOException::class)
    override fun openCamera(activity: Activity, param: CameraParam) {
        // resetState also nulls both callbacks, so it must run before they are taken from param
        // below, not after.
        resetState()

        //设置参数
        config = param.previewSize
        stateCallback = param.options
        frameCallback = param.mode

        //查找摄像头id
        findCameraId(param.facing)
        VenusLog.logInfo("[Camera] openCamera, getCameraId=$cameraId , param=$param ")
        // cameraId stays -1 when findCameraId found no camera with the requested facing.
        if (cameraId > -1) {
            //摄像头 id 准备打开
            val camera = Camera.open(cameraId)
            mCamera = camera

            //旋转预览方向，微调
            val info = cameraInfo
            if (info != null) {
                val rotate = computeDisplayOrientation(activity, info)
                camera.setDisplayOrientation(rotate)
            }

            //配置预览尺寸
            val previewConfig = config
            if (previewConfig != null) {
                configurePreviewSize(
                    camera,
                    previewConfig.getWidth(),
                    previewConfig.getHeight()
                )

                //设置预览穿透内页
                if (previewConfig.getPreviewDisplay() != null) {
                    // A SurfaceHolder display is preferred; the texture is used only when no
                    // display is set.
                    camera.setPreviewDisplay(previewConfig.getPreviewDisplay())
                    //设置预览穿透内页
                } else if (previewConfig.getPreviewTexture() != null) {
                    camera.setPreviewTexture(previewConfig.getPreviewTexture())
                }
            }

            //开始预览
            startPreview(camera)
            // mCamera is assigned right after open, so isCameraOpen() returns true inside
            // onOpened.
            if (stateCallback != null) {
                stateCallback?.onOpened()
            }

        } else {
            onCameraError("[Camera] can not find cameraId", CameraFrontIdException())
        }
    }

    /**
     * Maps the screen rotation to degrees and combines it with the sensor orientation. Example: a
     * front camera with orientation 270 at ROTATION_0 gives (360 - 270) % 360 = 90. A back camera
     * with orientation 90 at ROTATION_90 gives (90 - 90 + 360) % 360 = 0.
     */
    private fun computeDisplayOrientation(activity: Activity, info: Camera.CameraInfo): Int {
        val windowManager = activity.windowManager
        val display = windowManager.defaultDisplay
        val rotation: Int = display.rotation
        //根据屏幕旋转角度计算预览方向
        var degree = 0
        when (rotation) {
            Surface.ROTATION_0 -> {
                degree = 0
            }
            Surface.ROTATION_90 -> {
                degree = 90
            }
            Surface.ROTATION_180 -> {
                degree = 180
            }
            Surface.ROTATION_270 -> {
                degree = 270
            }
        }
        // The front camera uses the mirrored formula, so its angle is subtracted from 360 rather
        // than added.
        return if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            //手机前置摄像头需要特殊处理
            (360 - (info.orientation + degree) % 360) % 360
        } else {
            (info.orientation - degree + 360) % 360
        }
    }

    /**
     * 打开指定 摄像头 id
     */
    private fun findCameraId(facing: Int) {
        // Any facing value other than front is treated as a request for the back camera.
        val requestFacing =
            if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK

        //开始查找一个摄像头
        //Camera.CAMERA_FACING_FRONT 前置
        //Camera.CAMERA_FACING_BACK 后置
        val numCameras: Int = Camera.getNumberOfCameras()
        // The loop does not stop at the first hit, so when several cameras share the facing, the
        // one with the highest index wins.
        for (i in 0 until numCameras) {
            val info: Camera.CameraInfo = Camera.CameraInfo()
            Camera.getCameraInfo(i, info)

            //CAMERA_FACING_BACK：后方
            //CAMERA_FACING_FRONT：前方
            if (info.facing == requestFacing) {
                cameraId = i
                cameraInfo = info
            }
        }
    }

    /**
     * 配置相机尺寸信息
     * @param camera 打开的相机信息
     * @param width 预览宽度, 来自控件
     * @param height 预览高度, 来自控件
     */
    private fun configurePreviewSize(camera: Camera, width: Int, height: Int) {
        /**
         * 如果控件不可见, 则不进行重置尺寸
         */
        if (width <= 0 || height <= 0) {
            // A zero or negative size leaves the camera's default preview size and adds no
            // callback buffers.
            return
        }
        val param = camera.parameters
        var fixSizeWidth = 0
        var fixSizeHeight = 0

        // 当前最小的尺寸差距
        var bestDis = Int.MAX_VALUE
        for (pre in param.supportedPreviewSizes) {
            // Supported sizes are compared with width and height swapped. For a 720x1280 view, a
            // supported 1280x720 size is an exact match and ends the search.
            if (pre.width == height && pre.height == width) {
                fixSizeWidth = pre.width
                fixSizeHeight = pre.height
                break
            }
            // Squared distance between the swapped view size and this supported size. The smallest
            // distance wins.
            val temp: Int =
                (pre.width - height) * (pre.width - height) + (pre.height - width) * (pre.height - width)

            // 如果存在更小的距离
            if (temp < bestDis) {
                // 如果没有更大的
                if (pre.width > height || pre.height > width) {
                    // A size larger than the view in either dimension is skipped, so the result
                    // never exceeds it. If every size is larger, both values stay 0 and nothing is
                    // configured.
                    continue
                }
                fixSizeWidth = pre.width
                fixSizeHeight = pre.height
                bestDis = temp
            }
        }
        VenusLog.logInfo(
            "[Camera] findPreviewSize ==== finish: fixSizeWidth=" + fixSizeWidth
                    + " , fixSizeHeight=" + fixSizeHeight
        )
        if (fixSizeWidth > 0 && fixSizeHeight > 0) {

            //配置预览尺寸
            config?.setSize(fixSizeWidth, fixSizeHeight)
            // Callback buffers are registered only on the NV21 path.
            if (supportsPreviewFormat(param, ImageFormat.NV21)) {
                VenusLog.logInfo("[Camera] support ImageFormat.NV21")
                param.previewFormat = ImageFormat.NV21

                //设置回调缓存
                val format: Int = param.previewFormat
                val pixelFormat: PixelFormat = PixelFormat()
                PixelFormat.getPixelFormatInfo(format, pixelFormat)
                // Example: NV21 reports 12 bits per pixel, so 640x480 needs 640 * 480 * 12 / 8 =
                // 460800 bytes per buffer.
                val bufferSize: Int =
                    fixSizeWidth * fixSizeHeight * pixelFormat.bitsPerPixel / 8
                // Three buffers let the camera fill one while the listener works on another.
                camera.addCallbackBuffer(ByteArray(bufferSize))
                camera.addCallbackBuffer(ByteArray(bufferSize))
                camera.addCallbackBuffer(ByteArray(bufferSize))
            }
            param.setPreviewSize(fixSizeWidth, fixSizeHeight)
            camera.setParameters(param)
        }
    }

    private fun supportsPreviewFormat(param: Camera.Parameters, format: Int): Boolean {
        val formats = param.supportedPreviewFormats

        // A null format list counts as unsupported.
        return formats != null && formats.contains(format)
    }

    /**
     * onError is called before closeCamera because closeCamera clears stateCallback, which would
     * silence the report.
     */
    private fun onCameraError(message: String, error: Throwable) {
        VenusLog.logError(null, "onCameraError mStateCallback=$stateCallback")
        if (stateCallback != null) {
            stateCallback?.onError(error, message)
        }
        closeCamera()
    }

    override fun closeCamera() {
        releaseConfig()
        resetState()
    }

    private fun releaseConfig() {
        if (config != null) {
            config?.release()
            config = null
        }
    }

    /**
     * Safe to call repeatedly: each resource is released only when present, then nulled.
     */
    private fun resetState() {
        cameraId = -1
        cameraInfo = null
        frameCallback = null
        stateCallback = null
        if (mInnerSurface != null) {
            mInnerSurface?.release()
        }
        mInnerSurface = null
        if (mCamera != null) {
            val item = mCamera
            item?.stopPreview()
            item?.release()
        }
        mCamera = null
    }

    /**
     * 开始预览
     *
     */
    @Throws(IOException::class)
    private fun startPreview(camera: Camera) {
        //检查回调
        camera.setPreviewCallbackWithBuffer(previewCallback)


        /**
         * 设置预览穿透
         * 如果不设置预览穿透, 部分设备无法回调
         */
        if (config?.getPreviewTexture() != null) {
            // A texture from the config takes precedence. With neither texture nor display, an
            // internal SurfaceTexture is used. With only a display, nothing is set here, because
            // openCamera already attached it.
            VenusLog.logInfo("[Camera] startPreview, cameraSurface")
            camera.setPreviewTexture(config?.getPreviewTexture())
        } else if (config?.getPreviewDisplay() == null) {
            VenusLog.logInfo("[Camera] startPreview, innerSurface")
            if (mInnerSurface == null) {
                // The internal texture is created once and reused until resetState releases it.
                mInnerSurface = SurfaceTexture(0)
            }
            camera.setPreviewTexture(mInnerSurface)
        }


        //开始预览
        camera.startPreview()
    }

    /**
     * 获取目前相机的角度
     * @return 向右角度
     */
    override fun getOrientation(): Int {
        //没有相机信息时默认 270度
        return if (cameraInfo != null) cameraInfo?.orientation!! else 270
    }

    /**
     * Swaps the preview target of an open camera. A null surface falls back to the internal
     * SurfaceTexture, creating it if needed. When no camera is open, it only logs.
     */
    @Throws(IOException::class)
    override fun replacePreviewSurface(surface: SurfaceTexture?) {
        if (mCamera != null) {
            val item = mCamera
            if (surface != null) {
                VenusLog.logInfo("[Camera] replacePreviewSurface new surfaceTexture")
                item?.setPreviewTexture(surface)
            } else {
                VenusLog.logInfo("[Camera] replacePreviewSurface innerSurface")
                if (mInnerSurface == null) {
                    mInnerSurface = SurfaceTexture(0)
                }
                item?.setPreviewTexture(mInnerSurface)
            }
        } else {
            VenusLog.logError(
                null,
                "[Camera] replacePreviewSurface error, the camera is empty"
            )
        }
    }

    override fun isCameraOpen(): Boolean {
        return mCamera != null
    }
}
