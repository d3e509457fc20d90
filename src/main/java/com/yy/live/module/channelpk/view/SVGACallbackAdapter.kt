/*
 * Gives every SVGACallback method an empty body, so subclasses override only the events they need.
 */
package com.yy.live.module.channelpk.view

import com.opensource.svgaplayer.SVGACallback

open class SVGACallbackAdapter : SVGACallback {
    override fun onPause() {
    }

    override fun onFinished() {
        //结束动画结束之后才会触发
    }

    override fun onRepeat() {
    }

    override fun onStep(frame: Int, percentage: Double) {
        //播放动画到一定进度时才会触发
    }

}
