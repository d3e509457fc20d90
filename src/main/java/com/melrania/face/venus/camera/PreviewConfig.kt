/*
 * Holds the preview target and size that Camera1Impl reads while opening. It receives back,
 * through setSize, the supported preview size that was finally chosen, and it is released on
 * close.
 */
package com.melrania.face.venus.camera

import android.graphics.SurfaceTexture
import android.view.SurfaceHolder

interface PreviewConfig {
    /**
     * Called by Camera1Impl with the chosen camera preview size, which may differ from the
     * requested view size.
     */
    fun setSize(width: Int, height: Int)
    fun setHeight(height: Int)
    fun setWidth(width: Int)

    /**
     * 获取相机预览宽度
     */
    fun getWidth(): Int

    /**
     * 获取相机预览高度
     */
    fun getHeight(): Int

    fun setPreviewDisplay(display: SurfaceHolder?)
    /**
     * When both a display and a texture are set, openCamera uses the display.
     */
    fun getPreviewDisplay(): SurfaceHolder?

    fun setPreviewTexture(texture: SurfaceTexture?)

    /**
     * 预览 类型
     */
    fun getPreviewTexture(): SurfaceTexture?
    fun setViewClass(clazz: Class<*>?)

    /**
     * View 类型
     */
    fun getViewClass(): Class<*>?
    fun release()
}
