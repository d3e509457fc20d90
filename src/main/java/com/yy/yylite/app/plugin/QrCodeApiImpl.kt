/*
 * Delegates QR bitmap creation to the task module function, imported under an alias so the call
 * doesn't resolve to this same-named override and recurse.
 */
package com.yy.yylite.app.plugin

import android.graphics.Bitmap
import com.yy.yylite.module.task.createQRCodeBitmapWithLogo as createQrCodeBitmap
import com.yy.yylite.plugin.apis.QrCodeApi

internal class QrCodeApiImpl : QrCodeApi {

    override fun createQRCodeBitmapWithLogo(
        url: String,
        w: Int,
        h: Int,
        logo: Bitmap,
        margin: Int,
        logoScale: Float
    ): Bitmap? {
        return createQrCodeBitmap(url, w, h, logo, margin, logoScale)
    }
}
