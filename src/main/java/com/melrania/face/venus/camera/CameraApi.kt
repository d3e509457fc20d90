/*
 * Defines the contract a camera backend meets: open with a CameraParam, close, query orientation
 * and open state, and swap the preview surface. Results come back through StateCallback for open
 * and error events and through FrameListener for raw frame bytes.
 */
package com.melrania.face.venus.camera

import android.Manifest
import android.app.Activity
import android.graphics.SurfaceTexture
import androidx.annotation.RequiresPermission
import com.melrania.face.venus.camera.params.CameraParam
import java.io.IOException

interface CameraApi {
    /**
     * 打开相机
     * @param param 参数配置
     */
    @RequiresPermission(Manifest.permission.CAMERA)
    @Throws(IOException::class)
    fun openCamera(activity: Activity, param: CameraParam)

    /**
     * 关闭相机
     */
    fun closeCamera()

    /**
     * 获取相机角度
     */
    fun getOrientation(): Int

    /**
     * 重新设置相机预览穿透
     * @param surface
     */
    @Throws(IOException::class)
    fun replacePreviewSurface(surface: SurfaceTexture?)

    /**
     * Reports open success once preview has started, or a failure together with a readable
     * message.
     */
    interface StateCallback {
        /**
         * 打开成功回调
         */
        fun onOpened()

        /**
         * 打开失败, 关闭详情
         * @param e 错误
         * @param message 错误信息
         */
        fun onError(e: Throwable, message: String)
    }

    /**
     * Receives each raw preview frame as a byte array.
     */
    interface FrameListener {
        /**
         * 当前相机数据回调
         */
        fun onFrame(data: ByteArray)
    }

    /**
     * 当前预览是否打开
     */
    fun isCameraOpen(): Boolean
}
