// Stand-in for com.opensource.svgaplayer.utils.log.SVGALogger (SVGAPlayer, not served): the player's
// log switch.
package com.opensource.svgaplayer.utils.log

object SVGALogger {

    /** The stand-in writes no log. */
    fun setLogEnabled(isEnabled: Boolean): SVGALogger {
        return this
    }
}
