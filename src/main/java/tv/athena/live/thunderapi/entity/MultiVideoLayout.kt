package tv.athena.live.thunderapi.entity

import android.graphics.Bitmap
import android.view.View

/**
 * A multi-seat video view: the view, its background (bgBitmap at bgViewPosition, also named
 * backgroundBitmap / backgroundPosition) and the seats' rectangles.
 */
class MultiVideoLayout(
    val viewId: Int,
    val view: View,
    var bgBitmap: Bitmap?,
    val videoViewPositions: ArrayList<VideoPosition>?,
    var bgViewPosition: VideoPosition?
) {
    var backgroundBitmap: Bitmap?
        get() = bgBitmap
        set(value) {
            bgBitmap = value
        }

    var backgroundPosition: VideoPosition?
        get() = bgViewPosition
        set(value) {
            bgViewPosition = value
        }
}
