/*
 * Frame layout that clips its children to a rounded rectangle and can stroke a border along it.
 * XML attributes set the radius (15dp by default), the color and the width. A bounds change in
 * onLayout rebuilds roundPath through requiresShapeUpdate, and the next dispatchDraw draws the
 * children, paints a mask over them with clipPaint, then strokes the border on top. On API 27 and
 * lower the mask is the rounded path drawn with DST_IN, keeping only pixels inside it. On newer
 * versions it is the view rectangle minus that path, drawn with pdMode to erase the corners. With
 * positive elevation, the rounded path also becomes the shadow outline.
 */
package com.yy.yylite.module.my.ui.view

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.yy.yylite.R
import kotlin.math.abs
import kotlin.math.min

class RoundRectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Border stroke width in pixels. At 0 no border is drawn; otherwise generatePath insets the
     * shape by half of it so the stroke stays inside the bounds.
     */
    private var borderWidth = 0
    private val clipPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * clipPath is a copy of roundPath used as the mask up to API 27. rectView is the full view
     * rectangle, reduced to the corners on later versions.
     */
    private val clipPath = Path()
    private val rectView = Path()
    private val roundPath = Path()

    protected var pdMode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    /**
     * Set by requiresShapeUpdate and cleared once dispatchDraw has rebuilt the mask paths, so the
     * paths are recomputed only after a shape change and not on every frame.
     */
    private var requiersShapeUpdate = true

    /**
     * Converted with the display density, so on a density of 3 the default is 45px.
     */
    private var borderRadius = dpToPx(15f)

    private var borderColor = Color.WHITE

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)


    init {
        iniAttrs(attrs, context)
        initClipPaint()
        iniBorderPaint()
        isDrawingCacheEnabled = true
        setWillNotDraw(false)
        setXferMode()
    }

    private fun iniAttrs(attrs: AttributeSet?, context: Context) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRectView)
            // getDimensionPixelSize returns whole pixels, so the float default is truncated for
            // the fallback and the result is stored back as a float.
            borderRadius = typedArray.getDimensionPixelSize(R.styleable.RoundRectView_borderRadius, borderRadius.toInt()).toFloat()
            borderColor = typedArray.getColor(R.styleable.RoundRectView_borderColor, borderColor)
            borderWidth = typedArray.getDimensionPixelSize(R.styleable.RoundRectView_borderWidth, borderWidth)
            typedArray.recycle()
        }
    }


    protected fun dpToPx(dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }


    protected fun pxToDp(px: Float): Float {
        return px / context.resources.displayMetrics.density
    }

    // Up to API 27 the clip path keeps the rounded area (DST_IN); later versions cut out the outside (pdMode)
    private fun setXferMode() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            clipPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            setLayerType(View.LAYER_TYPE_SOFTWARE, clipPaint)
        } else {
            clipPaint.xfermode = pdMode
            // A software layer renders the view into its own bitmap, so the DST_OUT paint clears
            // corner pixels to transparent there instead of acting on whatever lies beneath.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        }
    }

    private fun initClipPaint() {
        clipPaint.isAntiAlias = true
        clipPaint.style = Paint.Style.FILL
        clipPaint.strokeWidth = 1f
    }


    private fun iniBorderPaint() {
        borderPaint.isAntiAlias = true
        borderPaint.color = borderColor
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = borderWidth.toFloat()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The rounded path depends on width and height, so it is rebuilt only when the bounds
        // actually change.
        if (changed) {
            requiresShapeUpdate()
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // Children are drawn first so that the mask and the border are composed over them.
        super.dispatchDraw(canvas)
        canvas?.let { canvas ->
            if (requiersShapeUpdate) {
                calculateLayout(canvas.width, canvas.height)
                requiersShapeUpdate = false
            }
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                canvas.drawPath(clipPath, clipPaint)
            } else {
                canvas.drawPath(rectView, clipPaint)
            }
            if (borderWidth > 0) {
                canvas.drawPath(roundPath, borderPaint)
            }
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
    }


    private fun calculateLayout(width: Int, height: Int) {
        rectView.reset()
        // Built from the view's own width and height.
        rectView.addRect(0F, 0F, this.width * 1F, this.height * 1F, Path.Direction.CW)

        clipPath.reset()
        // Copies roundPath, so requiresShapeUpdate must have built it first; onLayout does this
        // before the first draw.
        clipPath.set(roundPath)

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            // DIFFERENCE leaves only the four corner regions outside the rounded outline, and
            // these are what the DST_OUT paint erases.
            rectView.op(clipPath, Path.Op.DIFFERENCE)
        }

        // The outline is replaced only when the view has positive elevation, so only elevated
        // views cast a rounded shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ViewCompat.getElevation(this) > 0F) {
            try {
                outlineProvider = getOutlineProvider()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        postInvalidate()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun getOutlineProvider(): ViewOutlineProvider {
        return object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                try {
                    // A rounded rectangle is convex, so setConvexPath accepts roundPath as the
                    // outline.
                    outline.setConvexPath(roundPath)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The empty body drops any background set from XML or code, leaving only the children and the
     * border to draw.
     */
    override fun setBackground(background: Drawable?) {
    }

    fun requiresShapeUpdate() {
        requiersShapeUpdate = true
        // Caps the radius at the smaller side. For example, a 45px radius on a 100x30 view becomes
        // 30, and generatePath then caps it again to half the inset rectangle.
        roundPath.set(generatePath(limitSize(borderRadius, width.toFloat(), height.toFloat())))
        postInvalidate()
    }


    private fun limitSize(from: Float, width: Float, height: Float): Float {
        return min(from, min(width, height))
    }

    /**
     * Traces the outline clockwise from just right of the top-left corner: the top edge, the
     * top-right arc starting at -90°, the right edge, the bottom-right arc from 0°, the bottom
     * edge, the bottom-left arc from 90°, the left edge, and the top-left arc from 180°. Each arc
     * sweeps 90° inside a square of side 2 × radius.
     */
    private fun generatePath(borderRadius: Float): Path {
        val path = Path()
        val borderWidth = this.borderWidth
        val rectF = RectF(
            borderWidth / 2f,
            borderWidth / 2f,
            width - borderWidth / 2f,
            height - borderWidth / 2f
        )
        val offsetLeft = rectF.left
        val offsetTop = rectF.top
        val offsetBottom = rectF.bottom
        val offsetRight = rectF.right
        // Half the shorter inset side keeps opposite arcs from overlapping. With width 200, height
        // 100 and borderWidth 4, the rectangle spans 2..198 by 2..98, so max is 48 and a 45px
        // radius is kept.
        val max = min(rectF.width() / 2f, rectF.height() / 2f)
        val radius = if (borderRadius > max) max else borderRadius

        val borderRadiusF = abs(radius)
        path.moveTo(offsetLeft + borderRadiusF, offsetTop)
        path.lineTo(offsetRight - borderRadiusF, offsetTop)
        val startAngle = -90f
        var angle = if (radius > 0) 90f else -270f

        path.arcTo(
            RectF(
                offsetRight - 2 * borderRadiusF,
                offsetTop,
                offsetRight,
                offsetTop + 2 * borderRadiusF
            ),
            startAngle,
            angle
        )
        path.lineTo(offsetRight, offsetBottom - borderRadiusF)

        angle = if (borderRadiusF > 0) 90f else -270f
        path.arcTo(
            RectF(
                offsetRight - 2 * borderRadiusF,
                offsetBottom - 2 * borderRadiusF,
                offsetRight,
                offsetBottom
            ),
            0f,
            angle
        )
        path.lineTo(offsetLeft + borderRadiusF, offsetBottom)

        angle = if (borderRadiusF > 0) 90f else -270f
        path.arcTo(
            RectF(
                offsetLeft,
                offsetBottom - 2 * borderRadiusF,
                offsetLeft + 2 * borderRadiusF,
                offsetBottom
            ),
            90f,
            angle
        )

        path.lineTo(offsetLeft, offsetTop + borderRadiusF)

        angle = if (borderRadiusF > 0) 90f else -270f
        path.arcTo(RectF(offsetLeft, offsetTop, offsetLeft + 2 * borderRadiusF, offsetTop + 2 * borderRadiusF), 180f, angle)

        path.close()
        return path
    }
}
