/*
 * Holds default preview dimensions of 1280x780, visible only inside this object.
 */
package com.melrania.face.venus.camera.params

object DefaultPreviewSize {
    private const val DEFAULT_WIDTH: Int = 1280
    private const val DEFAULT_HEIGHT: Int = 780
}
