/*
 * Bundles the camera settings: facing defaults to the front camera, and the preview config, frame
 * listener and state callback are all optional.
 */
package com.melrania.face.venus.camera.params

import com.melrania.face.venus.camera.CameraApi
import com.melrania.face.venus.camera.PreviewConfig

class CameraParam(
        var facing: Int = CameraFacing.FACING_FRONT,
        val previewSize: PreviewConfig? = null,
        var mode: CameraApi.FrameListener? = null,
        var options: CameraApi.StateCallback? = null) {


    /**
     * Only facing and the preview dimensions are printed, and a null preview config prints both
     * dimensions as null.
     */
    override fun toString(): String {
        return "CameraParam(" +
                "facing=$facing, " +
                "previewWidth=${previewSize?.getWidth()}, " +
                "previewHeight=${previewSize?.getHeight()})"

    }
}
