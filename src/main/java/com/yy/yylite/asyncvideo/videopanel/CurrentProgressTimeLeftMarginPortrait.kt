/*
 * Returns 12dp converted to pixels, recomputed on every invocation of this function object.
 */
package com.yy.yylite.asyncvideo.videopanel

import com.yy.base.utils.DensityUtils

internal object CurrentProgressTimeLeftMarginPortrait : () -> Int {
    override fun invoke(): Int {
        return DensityUtils.dpToPx(12f)
    }
}
