/*
 * Immutable value holding an image's url together with its x, y position and width and height.
 */
package tv.athena.live.thunderapi.entity

/**
 * 图像
 */
data class ThunderBoltImage2(val url: String,
                             val x: Int,
                             val y: Int,
                             val width: Int,
                             val height: Int) {

    /**
     * The printed name is AthThunderBoltImage, not the class name, so logs show that label.
     */
    override fun toString(): String {
        return "AthThunderBoltImage(url=$url, x=$x, y=$y, width=$width, height=$height)"
    }
}
