package com.yy.live.module.channelpk.view

import com.opensource.svgaplayer.vq

/**
 * No-op defaults, so subclasses override only the callbacks they need.
 */
open class SVGACallbackAdapter : vq {
    override fun cug() {
    }

    override fun cuh() {
        //结束动画结束之后才会触发
    }

    override fun cui() {
    }

    override fun cuj(frame: Int, percentage: Double) {
        //播放动画到一定进度时才会触发
    }

}
