package com.yy.live.module.truelove.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RotateDrawable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.yy.base.env.RuntimeContext
import com.yy.base.image.CircleImageView
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.utils.FP
import com.yy.base.utils.ResolutionUtils
import com.yy.lite.plugin.live.R

/**
 * 气泡TEXTTIP
 */
class TipView : LinearLayout {

    //上方或者下方
    private var mDirection: Direction? = null
    /**
     * Child views are built from the view's context when the instance is created; the constructor
     * then wires them into the hierarchy.
     */
    private val mTextView: TextView = TextView(context)
    private val mTopArrow: ImageView = ImageView(context)
    private val mBottomArrow: ImageView = ImageView(context)
    private val mLayout: LinearLayout = YYLinearLayout(context)
    private val mImageView: CircleImageView = CircleImageView(context)

    /**
     * These layout params objects are kept and mutated later by setArrowXOffset and
     * setArrowWidthAndHeight, which reassign them to the arrow views so the changes trigger a new
     * layout.
     */
    private val mLpTopArrow: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    private val mLpLayout: LinearLayout.LayoutParams= LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    private val mLpBottomArrow: LinearLayout.LayoutParams= LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    private val mLpTextView: LinearLayout.LayoutParams= LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    private val mLpCircleImageView: LinearLayout.LayoutParams= LinearLayout.LayoutParams(ResolutionUtils.dip2Px(25f), ResolutionUtils.dip2Px(25f))

    /**
     * Chooses which of the two arrow views is visible: UP shows the arrow above the bubble, DOWN
     * the one below.
     */
    enum class Direction {
        //上
        UP,
        //下
        DOWN
    }

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Builds a vertical stack of top arrow, bubble row and bottom arrow; the bubble row holds the
     * text followed by a 25dp circular image with a 5dp left gap. Defaults are then applied:
     * 10x10dp arrows, DOWN direction, arrows 10dp from the left, and white text on a black bubble.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        mTopArrow.setBackgroundResource(R.drawable.live_bg_triangle_up)
        mBottomArrow.setBackgroundResource(R.drawable.live_bg_triangle_down)

        addView(mTopArrow, mLpTopArrow)
        addView(mLayout, mLpLayout)
        addView(mBottomArrow, mLpBottomArrow)
        mLayout.orientation = HORIZONTAL
        mLayout.addView(mTextView, mLpTextView)
        mLpCircleImageView.leftMargin = ResolutionUtils.dip2Px(5f)
        mLayout.addView(mImageView, mLpCircleImageView)

        setArrowWidthAndHeight(ResolutionUtils.dip2Px(10f), ResolutionUtils.dip2Px(10f))
        setDirection(Direction.DOWN)
        setArrowXOffset(ResolutionUtils.dip2Px(10f), true)
        setTextColor(Color.WHITE)
        // setBubbleColor reads textViewBg, so this call also installs the bubble's background
        // drawable on the row.
        setBubbleColor(Color.BLACK)
    }

    /**
     * mDirection starts as null, so the first call always sets visibility; later calls with the
     * same value do nothing. Any value other than UP shows the bottom arrow.
     */
    fun setDirection(direction: Direction): TipView {
        if (direction != mDirection) {
            if (direction == Direction.UP) {
                mTopArrow.visibility = VISIBLE
                mBottomArrow.visibility = GONE
            } else {
                mTopArrow.visibility = GONE
                mBottomArrow.visibility = VISIBLE
            }
            mDirection = direction
        }
        return this
    }

    fun setText(text: String): TipView {
        mTextView.text = text
        return this
    }

    fun setText(id: Int): TipView {
        mTextView.setText(id)
        return this
    }

    fun setText(spannable: SpannableString): TipView {
        mTextView.text = spannable
        return this
    }

    /**
     * A null or empty url hides the avatar; otherwise the image loads through Glide with the
     * application context, showing default_portrait until the load finishes.
     */
    fun setImageViewUrl(url: String?): TipView {
        if (!FP.empty(url)) {
            mImageView.visibility = VISIBLE
            Glide.with(RuntimeContext.sApplicationContext).load(url).placeholder(R.drawable.default_portrait).into(mImageView)
        } else {
            mImageView.visibility = GONE
        }
        return this
    }

    fun hideImageView(): TipView {
        mImageView.visibility = GONE
        return this
    }

    /**
     * Both arrows get the same gravity and margin, so changing direction keeps the arrow at the
     * same horizontal spot. For example, with xOffset 10dp and isFromLeft true, each arrow's left
     * edge sits 10dp from this view's left edge.
     */
    fun setArrowXOffset(xOffset: Int, isFromLeft: Boolean): TipView {
        if (isFromLeft) {
            mLpTopArrow.gravity = Gravity.LEFT
            mLpTopArrow.leftMargin = xOffset
            mTopArrow.layoutParams = mLpTopArrow
            mLpBottomArrow.gravity = Gravity.LEFT
            mLpBottomArrow.leftMargin = xOffset
            mBottomArrow.layoutParams = mLpBottomArrow
        } else {
            mLpTopArrow.gravity = Gravity.RIGHT
            mLpTopArrow.rightMargin = xOffset
            mTopArrow.layoutParams = mLpTopArrow
            mLpBottomArrow.gravity = Gravity.RIGHT
            mLpBottomArrow.rightMargin = xOffset
            mBottomArrow.layoutParams = mLpBottomArrow
        }
        return this
    }

    /**
     * Only the bubble body's drawable is changed; the arrow shapes keep their own geometry.
     */
    fun setBackgroundConnerRadius(cornerRadius: Float): TipView {
        //If cornerRadius more than 0, then all four corners of bg fill cornerRadius,
        textViewBg.cornerRadius = cornerRadius
        return this
    }

    /**
     * The padding goes on the bubble row, so it sits inside the bubble background, around the text
     * and the image.
     */
    fun setBackgroundPadding(padding: Int): TipView {
        mLayout.setPadding(padding, padding, padding, padding)
        return this
    }

    fun setBackgroundPadding(left: Int, top: Int, right: Int, bottom: Int): TipView {
        mLayout.setPadding(left, top, right, bottom)
        return this
    }

    fun setTextColor(textColor: Int): TipView {
        mTextView.setTextColor(textColor)
        return this
    }

    /**
     * TextView.setTextSize(float) reads the value in scaled pixels (sp).
     */
    fun setTextSize(textSize: Float): TipView {
        mTextView.textSize = textSize
        return this
    }

    /**
     * The bubble body and the shapes inside both arrows get the same color, so the arrow blends
     * into the bubble whichever direction is shown.
     */
    fun setBubbleColor(bubbleColor: Int): TipView {
        textViewBg.setColor(bubbleColor)
        getArrowBg(mTopArrow).setColor(bubbleColor)
        getArrowBg(mBottomArrow).setColor(bubbleColor)
        return this
    }

    /**
     * Both arrows are resized together so that switching direction does not change the arrow's
     * size.
     */
    fun setArrowWidthAndHeight(width: Int, height: Int): TipView {
        mLpTopArrow.width = width
        mLpTopArrow.height = height
        mTopArrow.layoutParams = mLpTopArrow

        mLpBottomArrow.width = width
        mLpBottomArrow.height = height
        mBottomArrow.layoutParams = mLpBottomArrow
        return this
    }

    /**
     * Reuses the row's background when it is already a GradientDrawable; otherwise it loads
     * live_bg_bubble_tip and installs it. Later reads then return that same installed instance, so
     * color and radius changes build on each other.
     */
    private val textViewBg: GradientDrawable
        get() {
            val drawable: GradientDrawable
            if (mLayout.background != null && mLayout.background is GradientDrawable) {
                drawable = mLayout.background as GradientDrawable
            } else {
                drawable = context.resources.getDrawable(R.drawable.live_bg_bubble_tip) as GradientDrawable
                mLayout.setBackgroundDrawable(drawable)
            }
            return drawable
        }

    /**
     * Expects the arrow background to be a LayerDrawable whose first layer is a RotateDrawable
     * wrapping a GradientDrawable; any other structure makes these casts throw ClassCastException.
     */
    private fun getArrowBg(arrowView: ImageView): GradientDrawable {
        return (arrowView.background as LayerDrawable).getDrawable(0).let {
            (it as RotateDrawable).drawable
        } as GradientDrawable
    }
}
