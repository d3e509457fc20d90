/*
 * Builds true-love medal images. The companion exposes the current group data and maps anchor
 * levels to resource ids. The single INSTANCE loads level and fan-level drawables, and composes
 * medals by drawing a background, an optional icon and centered text into a new bitmap. Its paints
 * and size fields are shared state: getTrueloveBg recomputes its fields on every call, while
 * getSpecialMedalDrawable sets its own once, while specialmw is still 0 or less.
 */
package com.yy.live.module.truelove

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.yy.appbase.truelove.TreasureGroupData
import com.yy.base.imageloader.ImageConfig
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.KLog
import com.yy.base.utils.ResolutionUtils
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.plugin.live.R
import com.yy.live.module.model.MicModel
import com.yy.live.module.richtop.model.TrueLoveInfo

enum class TreasureMedal {
    INSTANCE;

    companion object {
        /**
         * The getter runs on every access, logs the uid and top mic id, and returns the current
         * group data, which may be null.
         */
        val trueLoveInfo: TreasureGroupData?
            get() {
                KLog.d("TreasureMedal") { "[getTrueLoveInfo],uid=${LoginUtil.getUid()}, micId=${MicModel.instance.getCurrentTopMicId()}" }
                return TrueLoveInfo.MyTrueLoveInfo.currentTreasureGroupData
            }

        fun getAnchordBigIconRes(level: Int): Int {
            // Levels 1 to 7 map to a resource; any other level returns 0, which callers must treat
            // as no resource.
            var bg: Int = 0
            when (level) {
                1 ->
                    bg = R.drawable.live_truelove_anchor_lv_one_bg
                2 ->
                    bg = R.drawable.live_truelove_anchor_lv_two_bg
                3 ->
                    bg = R.drawable.live_truelove_anchor_lv_three_bg
                4 ->
                    bg = R.drawable.live_truelove_anchor_lv_four_bg
                5 ->
                    bg = R.drawable.live_truelove_anchor_lv_five_bg
                6 ->
                    bg = R.drawable.live_truelove_anchor_lv_six_bg
                7 ->
                    bg = R.drawable.live_truelove_anchor_lv_seven_bg
                else -> {
                }
            }

            return bg
        }
    }

    /**
     * Used only to draw the special background bitmap, with default paint settings.
     */
    private val bmpPaint: Paint = Paint()
    private val txtPaint: Paint = Paint()
    private val specialTxtPaint: Paint = Paint()
    /**
     * th, tl, tt, mw and mh are overwritten on each getTrueloveBg call and only used inside it.
     */
    private var th: Int = 0
    private var tl: Int = 0
    private var tt: Int = 0
    private var mw: Int = 0
    private var mh: Int = 0
    /**
     * These special* fields and specialTxtPaint are set up only on the first
     * getSpecialMedalDrawable call that finds specialmw <= 0.
     */
    private var specialth: Int = 0
    private var specialtl: Int = 0
    private var specialtt: Int = 0
    private var specialmw: Int = 0
    private var specialmh: Int = 0

    fun getTrueloveBg(backImg: Drawable?,  forgroundImg: Drawable?, medaltxt: String, context: Context): Drawable? {
        // Without a background image, no bitmap is made and null is returned.
        if (backImg == null) {
            return null

        }

        // The result has exactly the intrinsic size of the background image.
        mw = backImg.intrinsicWidth
        mh = backImg.intrinsicHeight
        th = ResolutionUtils.dip2Px(9f)
        tl = ResolutionUtils.dip2Px(15f)
        tt = ResolutionUtils.dip2Px(0.5f)
        txtPaint.isAntiAlias = true
        txtPaint.textSize = th.toFloat()
        txtPaint.setColor(ContextCompat.getColor(context, R.color.live_common_color_9))
        // backImg must be a BitmapDrawable, and so must forgroundImg when given; otherwise the
        // cast throws ClassCastException.
        val medaldraw = backImg as BitmapDrawable
        var bmp: Bitmap = Bitmap.createBitmap(mw, mh, Bitmap.Config.ARGB_4444)
        var canvas: Canvas = Canvas(bmp)
        canvas.drawBitmap(medaldraw.bitmap, 0f, 0f, null)
        if (forgroundImg != null) {
            val icondraw = forgroundImg as BitmapDrawable
            // The icon sits 8dp from the left and is bottom-aligned: with mh = 45 and an icon 30
            // high, it is drawn at y = 15.
            canvas.drawBitmap(icondraw.bitmap, ResolutionUtils.dip2Px(8f).toFloat(), (mh - icondraw.bitmap.height).toFloat(), null)
        }
        val fontMetrics: Paint.FontMetricsInt = txtPaint.fontMetricsInt // 传入FontMetricsInt,获取更精确的文字高度
        // The baseline centers the text vertically, since top is negative and bottom positive: mh
        // = 45, top = -9, bottom = 2 gives (45 - 2 + 9) / 2 = 26.
        var baseline: Int = (mh - fontMetrics.bottom - fontMetrics.top) / 2
        val titleLength: Float = txtPaint.measureText(medaltxt)
        // The text is centered in a width widened by tl, which moves it right by tl/2; the draw
        // call then moves it left by 2*tt. For example, mw = 120, tl = 45 and text width 40 give x
        // = 62.5.
        val x = (mw + tl - titleLength) * 0.5f
        canvas.drawText(medaltxt, x - tt * 2, (baseline - tt).toFloat(), txtPaint)
        canvas.save()
        canvas.restore()
        // The new bitmap is wrapped with the context's resources, and its bounds match mw × mh.
        var bmpDra: Drawable = BitmapDrawable(context.resources,bmp)
        bmpDra.setBounds(0, 0, mw, mh)
        return bmpDra

    }

    fun getTrueloveLvBg(level: Int, context: Context): Drawable? {
        var drawable: Drawable? = null
        when (level) {
            // Levels share backgrounds in pairs (1–2, 3–4, 5–6), while 7 has its own; any other
            // level gives null.
            1, 2 -> drawable = ContextCompat.getDrawable(context, R.drawable.live_truelove_lv_one_bg)
            3, 4 -> drawable = ContextCompat.getDrawable(context, R.drawable.live_truelove_lv_two_bg)
            5, 6 -> drawable = ContextCompat.getDrawable(context, R.drawable.live_truelove_lv_three_bg)
            7 -> drawable = ContextCompat.getDrawable(context, R.drawable.live_truelove_lv_four_bg)
            else -> {
            }
        }
        return drawable
    }

    fun getTrueloveFanslvImg(fanslv: Int, context: Context): Drawable? {
        var bg: Drawable? = null
        // Only fan levels 1 to 12 have a digit image; anything else returns null.
        when (fanslv) {
            1 -> bg = ContextCompat.getDrawable(context, R.drawable.live_num_one)
            2 -> bg = ContextCompat.getDrawable(context, R.drawable.live_num_two)
            3 -> bg = ContextCompat.getDrawable(context, R.drawable.live_num_three)
            4 -> bg = ContextCompat.getDrawable(context, R.drawable.live_num_four)
            5 -> bg = ContextCompat.getDrawable(context, R.drawable.live_num_five)
            6 -> bg = ContextCompat.getDrawable(context, R.drawable.live_num_six)
            7 -> bg = ContextCompat.getDrawable(context, R.drawable.live_num_seven)
            8 -> bg = ContextCompat.getDrawable(context, R.drawable.live_num_eight)
            9 -> bg = ContextCompat.getDrawable(context, R.drawable.live_num_nine)
            10 -> bg = ContextCompat.getDrawable(context, R.drawable.live_num_ten)
            11 -> bg = ContextCompat.getDrawable(context, R.drawable.live_num_eleven)
            12 -> bg = ContextCompat.getDrawable(context, R.drawable.live_num_twelve)
            else -> {
            }
        }
        return bg
    }

    fun getSpecialMedalDrawable(level: Int, medaltxt: String, context: Context): Drawable? {
        if (specialmw <= 0) {
            // The canvas is fixed at 57.5dp × 15dp, with 10dp text, whatever the background's own
            // size.
            specialmw = ResolutionUtils.dip2Px(57.5f)
            specialmh = ResolutionUtils.dip2Px(15f)
            specialth = ResolutionUtils.dip2Px(10f)
            specialtl = ResolutionUtils.dip2Px(15f)
            specialtt = ResolutionUtils.dip2Px(0.5f)
            specialTxtPaint.isAntiAlias = true
            specialTxtPaint.textSize = specialth.toFloat()
            specialTxtPaint.setColor(Color.parseColor("#ffffff"))
        }

        // If the background cannot be loaded, the method returns null and draws nothing.
        var drawable = ImageLoader.getBitmapDrawableFromResource(R.drawable.live_truelove_special_cba_bg,
                ImageConfig.defaultImageConfig())
        if (drawable != null) {
            var bmp: Bitmap = Bitmap.createBitmap(specialmw, specialmh, Bitmap.Config.ARGB_4444)
            var canvas: Canvas = android.graphics.Canvas(bmp)
            // The background is drawn unscaled at 0,0 into the fixed-size bitmap, so any part
            // beyond specialmw × specialmh is cut off.
            canvas.drawBitmap((drawable as BitmapDrawable).bitmap, 0f, 0f, bmpPaint)
            val fontMetrics: Paint.FontMetricsInt = specialTxtPaint.fontMetricsInt // 传入FontMetricsInt,获取更精确的文字高度
            var baseline: Int = (specialmh - fontMetrics.bottom - fontMetrics.top) / 2
            val titleLength: Float = specialTxtPaint.measureText(medaltxt)
            val x = (specialmw + specialtl - titleLength) * 0.5f
            // The centering works as in getTrueloveBg, with one more pixel moved to the left.
            canvas.drawText(medaltxt, x - specialtt * 2 - 1f, (baseline - specialtt).toFloat(), specialTxtPaint)
            var btDra: Drawable = BitmapDrawable(context.resources, bmp)
            btDra.setBounds(0, 0, specialmw, specialmh)
            return btDra
        }
        return null
    }


    fun getResizedBitmap(bm: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        var width: Int = bm.getWidth()
        var height: Int = bm.getHeight()
        // Each axis gets its own scale factor: going from 100×50 to 200×25 gives 2.0 and 0.5, so
        // the aspect ratio is not kept.
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // CREATE A MATRIX FOR THE MANIPULATION
        val matrix = Matrix()
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight)

        // "RECREATE" THE NEW BITMAP
        val resizedBitmap = Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false)
        // The result measures about newWidth × newHeight (width times scaleWidth, height times
        // scaleHeight), built without filtering because the filter flag is false.
        return resizedBitmap
    }
}
