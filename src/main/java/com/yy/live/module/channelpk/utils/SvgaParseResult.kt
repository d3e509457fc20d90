/*
 * Holds a result code, an optional parsed SVGA video, and a message.
 */
package com.yy.live.module.channelpk.utils

import com.opensource.svgaplayer.SVGAVideoEntity

data class SvgaParseResult(val code: Int = 0, val videoItem: SVGAVideoEntity? = null, val msg: String = "success")
