/*
 * Builds a nullable w-by-h QR bitmap of a URL with a logo; margin and logo scale have defaults.
 */
package com.yy.yylite.plugin.apis

import android.graphics.Bitmap

interface QrCodeApi {
    fun createQRCodeBitmapWithLogo(
        url: String,
        w: Int,
        h: Int,
        logo: Bitmap,
        margin: Int = 1,
        logoScale: Float = 1.0f
    ): Bitmap?
}
