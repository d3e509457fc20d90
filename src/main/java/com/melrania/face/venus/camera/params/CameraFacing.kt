package com.melrania.face.venus.camera.params

/**
 * CameraParam.facing holds one of these values.
 */
object CameraFacing {

    /**
     * Camera facing towards the front of the device.
     */
    const val FACING_FRONT = 1

    /**
     * Camera facing towards the back of the device.
     */
    const val FACING_BACK = 0

}
