/*
 * Describes a view region's on-screen bounds and whether users have seen it.
 */
package com.yy.yylite.asyncvideo.report

import android.graphics.Rect

interface ExposureRegion {

    /**
     * 用户界面现实边界
     */
    fun getBounds(): Rect

    /**
     * 是否已展示给用户
     */
    fun isExposed(): Boolean
}
