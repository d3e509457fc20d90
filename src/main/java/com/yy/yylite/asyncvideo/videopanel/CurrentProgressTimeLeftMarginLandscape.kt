/*
 * Returns 16dp converted to pixels, recomputed on every invocation.
 */
package com.yy.yylite.asyncvideo.videopanel

import com.yy.base.utils.DensityUtils

internal object CurrentProgressTimeLeftMarginLandscape : () -> Int {
    override fun invoke() : Int {
        return DensityUtils.dpToPx(16f)
    }
}
