/*
 * Renders text as a QR code into an ARGB_8888 bitmap, either plain or with a logo scaled into the
 * center. Both functions encode with ZXing at the requested size and copy each module into an int
 * pixel array row by row. On any failure they log the throwable and return null.
 */
@file:JvmName("QRCodeWrapperKt")

package com.yy.yylite.module.task

import android.graphics.Bitmap

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.yy.base.logger.KLog

import java.util.HashMap
import java.util.Hashtable

private val TAG = "QRCode"


/**
 * Expression-bodied try: it yields the bitmap, or null if encoding or bitmap creation throws.
 * margin sets the quiet-zone width in modules.
 */
fun createQRCodeBitmap(content: String, w: Int, h: Int, margin: Int = 1) = try {
	val hints = HashMap<EncodeHintType, Any>()
	hints.put(EncodeHintType.CHARACTER_SET, "utf-8")
	hints.put(EncodeHintType.MARGIN, margin)
	val bitMatrix = MultiFormatWriter().encode(content,
			BarcodeFormat.QR_CODE, w, h, hints)
	val bitmapWidth = bitMatrix.width
	val bitmapHeight = bitMatrix.height
	// Row-major buffer: pixel (x=j, y=i) sits at index i * width + j.
	val intArray = IntArray(bitmapWidth * bitmapHeight)
	for (i in 0 until bitmapHeight) {
		for (j in 0 until bitmapWidth) {
			if (bitMatrix.get(j, i))
				// Set modules become opaque black, unset ones opaque white.
				intArray[i * bitmapWidth + j] = -0x1000000
			else
				intArray[i * bitmapWidth + j] = -0x1
		}
	}
	val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
	bitmap.setPixels(intArray, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight)
	bitmap
} catch (throwable: Throwable) {
	KLog.e(TAG) { throwable }
	null
}

/** 创建一个二维码 **/
fun createQRCodeBitmapWithLogo(text: String, w: Int, h: Int, logo: Bitmap, margin: Int = 1, logoScale: Float = 1f): Bitmap? {
	// Half the logo side in pixels: w 400 with logoScale 1 gives 40, so the logo spans about 80
	// px.
	val logoCent = (w * logoScale / 10).toInt() //占总图的十分之一
	try {
		//配置参数
		val hints = Hashtable<EncodeHintType, Any>()
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8")
		// The highest correction level lets the code still be read with its center replaced by the
		// logo.
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H) //容错级别
		hints.put(EncodeHintType.MARGIN, margin) //设置空白边距的宽度
		//生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
		val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE,
				w, h, hints);
		//二维矩阵的宽高
		val matrixWidth = matrix.width
		val matrixHeight = matrix.height
		//中心的坐标
		val centerX = matrixWidth / 2
		val centerY = matrixHeight / 2
		val m = android.graphics.Matrix()
		// Scales the logo to exactly 2 * logoCent per side, e.g. 80 / 160 = 0.5 for a 160 px logo.
		val sx = 2 * logoCent / logo.width.toFloat();
		val sy = 2 * logoCent / logo.height.toFloat();
		m.setScale(sx, sy);
		//重新生成图片
		val bitmap = Bitmap.createBitmap(logo, 0, 0, logo.width, logo.height, m, false)
		val intArray = IntArray(matrixWidth * matrixHeight)
		//循环生成px
		for (i in 0 until matrixHeight) {
			for (j in 0 until matrixWidth) {
				//在中心绘制logo
				if (j > centerX - logoCent && j < centerX + logoCent && i > centerY - logoCent && i < centerY + logoCent) {
					// The strict bounds keep the offset between 1 and 2 * logoCent - 1, inside the
					// scaled logo.
					intArray[i * matrixWidth + j] = bitmap.getPixel(j - centerX + logoCent, i - centerY + logoCent)
				} else {
					//logo周围4px的范围不绘制
					if (j <= centerX - logoCent - 4 || j >= centerX + logoCent + 4 || i <= centerY - logoCent - 4 || i >= centerY + logoCent + 4) {
						// Reached only outside the 4 px ring around the logo; ring pixels are
						// never written and stay 0, which is fully transparent in ARGB.
						if (matrix.get(j, i)) {
							intArray[i * matrixWidth + j] = -0x1000000
						} else {
							intArray[i * matrixWidth + j] = -1
						}
					}
				}
			}
		}
		//生成二维码图片的格式，使用ARGB_8888
		val qrBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
		qrBitmap.setPixels(intArray, 0, w, 0, 0, w, h)
		return qrBitmap
	} catch (throwable: Throwable) {
		KLog.e(TAG) { throwable }
	}
	return null
}
