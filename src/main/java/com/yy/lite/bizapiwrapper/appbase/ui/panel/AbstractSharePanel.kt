/*
 * Builds a share panel from code: a vertical container with an optional shadow strip, then a
 * content box holding a title and a grid of share items. updateItems stores the list and title,
 * createView builds the views and installs an adapter that reads the stored list, and initView
 * then shows or drops the title and refreshes the grid. Each cell is a TextView whose tag holds
 * its ShareItem, so a click passes that item and this panel to the IPanelItemClick callback.
 * Subclasses supply the column count, and the style picks the colors and whether a shadow is
 * shown.
 */
package com.yy.lite.bizapiwrapper.appbase.ui.panel

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView

import com.yy.appbase.ui.widget.ShareItem
import com.yy.base.share.SharePlatform
import com.yy.base.utils.PrimaryColorUtil
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ResourceUtils
import com.yy.framework.core.ui.dialog.panel.AbstractPanel
import com.yy.lite.bizapi.R

/**
 * mPanelItemClick may be null and is cleared on destroy. mStyle defaults to STYLE_BLACK, and any
 * other value gets the dialog colors.
 */
abstract class  AbstractSharePanel(protected var mPanelItemClick: IPanelItemClick?, @param:Style protected val mStyle: Long = STYLE_BLACK) : AbstractPanel(), View.OnClickListener {
    private var mContainer: LinearLayout? = null
    private var mGridView: GridView? = null
    private var mTitleView: TextView? = null
    private var mTitle: String? = null

    /**
     * Share items shown in the grid, where null and empty both give an empty grid. Set by
     * updateItems and cleared in cleanUp.
     */
    private var mDatas: List<ShareItem>? = null

    private var mContentContainer: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createView()
    }

    /**
     * Requires createView to have run first, since mTitleView and mGridView are dereferenced with
     * !!. A null or empty title removes the title view from its parent rather than showing blank
     * text. notifyDataSetChanged makes the grid reread mDatas.
     */
    override fun initView(view: View?) {
        if (TextUtils.isEmpty(mTitle)) {
            (mTitleView!!.parent as ViewGroup).removeView(mTitleView)
        } else {
            mTitleView!!.text = mTitle
        }

        (mGridView!!.adapter as BaseAdapter).notifyDataSetChanged()
    }

    /**
     * Only item TextViews tagged with a ShareItem reach the callback. After cleanUp the callback
     * is null, so clicks are ignored.
     */
    override fun onClick(v: View) {
        if (v is TextView) {
            val tag = v.tag
            if (tag is ShareItem) {
                if (mPanelItemClick != null) {
                    mPanelItemClick!!.onItemClicked(tag, this)
                }
            }
        }
    }

    /**
     * Rebuilds every view and reassigns the view fields on each call. All sizes come from
     * dimension resources in pixels.
     */
    private fun createView(): View {
        val mContentPaddingLeft = ResourceUtils.getDimen(R.dimen.share_panel_left_padding)
        val mTitleTextSize = ResourceUtils.getDimen(R.dimen.share_panel_title_textsize)
        val mTitleBottomMargin = ResourceUtils.getDimen(R.dimen.share_panel_title_bottom_margin)
        val mItemPaddingRight = ResourceUtils.getDimen(R.dimen.share_panel_item_right_padding)
        val mItemPaddingBottom = ResourceUtils.getDimen(R.dimen.share_panel_item_bottom_padding)

        mContainer = LinearLayout(context)
        mContainer!!.orientation = LinearLayout.VERTICAL
        mContainer!!.setBackgroundColor(ResourceUtils.getColor(R.color.transparent))


        mContentContainer = LinearLayout(context)
        mContentContainer!!.orientation = LinearLayout.VERTICAL
        // The bottom padding reuses the left-padding dimension.
        mContentContainer!!.setPadding(0, 0, 0, mContentPaddingLeft)
        mContentContainer!!.setBackgroundColor(backgroundColor)
        mContentContainer!!.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        var params: LinearLayout.LayoutParams
        mGridView = GridView(context)
        params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER_HORIZONTAL
        params.topMargin = ResolutionUtils.dip2Px(15f)
        mGridView!!.layoutParams = params
        mGridView!!.setPadding(mContentPaddingLeft, 0, mContentPaddingLeft, 0)
        mGridView!!.horizontalSpacing = mItemPaddingRight
        mGridView!!.verticalSpacing = mItemPaddingBottom

        mTitleView = TextView(context)
        mTitleView!!.gravity = Gravity.CENTER
        params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER_HORIZONTAL
        params.bottomMargin = ResolutionUtils.dip2Px(10f)
        mTitleView!!.layoutParams = params
        mTitleView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize.toFloat())
        mTitleView!!.setTextColor(textColor)
        mTitleView!!.setPadding(0, mContentPaddingLeft, 0, 0)
        // The column count comes from the subclass; LandscapeSharePanel returns 2.
        mGridView!!.setNumColumns(getNumColumns())

        // Only the white style gets a 20 dp shadow strip. It is added before the content box, so
        // it sits above it.
        if (mStyle == STYLE_WHITE) {
            val view = View(context)
            view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResolutionUtils.dip2Px(20f))
            view.setBackgroundResource(R.drawable.share_panel_shadow)
            mContainer!!.addView(view)
        }

        mContainer!!.addView(mContentContainer)

        // The title is added before the grid so it appears above it. initView may later remove it.
        mContentContainer!!.addView(mTitleView)
        mContentContainer!!.addView(mGridView)

        // The adapter reads mDatas on every call rather than holding a copy. Calling updateItems
        // and then notifyDataSetChanged is therefore enough to change the cells.
        mGridView!!.adapter = object : BaseAdapter() {
            override fun getCount(): Int {
                return if (mDatas != null) mDatas!!.size else 0
            }

            override fun getItem(i: Int): Any? {
                return if (mDatas != null && i < mDatas!!.size) mDatas!![i] else null
            }

            override fun getItemId(i: Int): Long {
                return i.toLong()
            }

            override fun hasStableIds(): Boolean {
                return false
            }

            // Creates a cell only when no recycled view is passed in, then always rebinds it. This
            // way a reused cell gets the new icon, color, text and tag. The cast holds because
            // getItemView only creates TextViews.
            override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View? {
                var view = view
                if (mDatas == null || mDatas!!.isEmpty()) {
                    return null
                } else {
                    if (view == null) {
                        view = getItemView(mDatas!![i])
                    }
                    val item = mDatas!![i]
                    updateItem(item, view as TextView)
                    return view
                }
            }

            override fun getViewTypeCount(): Int {
                return 1
            }

            override fun isEmpty(): Boolean {
                return mDatas == null || mDatas!!.isEmpty()
            }

            override fun areAllItemsEnabled(): Boolean {
                return true
            }

            override fun isEnabled(i: Int): Boolean {
                return true
            }

            override fun getItemViewType(i: Int): Int {
                return 0
            }
        }

        // A transparent selector hides the grid's default press highlight.
        mGridView!!.selector = ColorDrawable(Color.TRANSPARENT)

        return mContainer!!
    }

    /**
     * The item argument is not read here; binding happens in updateItem. The panel itself is the
     * click listener for every cell.
     */
    private fun getItemView(item: ShareItem): TextView {
        val textSize = ResourceUtils.getDimen(R.dimen.share_panel_item_textsize)
        val view = TextView(context)
        view.setTextColor(textColor)
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        view.gravity = Gravity.CENTER_HORIZONTAL
        view.setOnClickListener(this)

        return view
    }

    /**
     * The icon is sized to a square of the icon-height dimension and drawn above the text, using
     * the margin dimension as the gap.
     */
    private fun updateItem(item: ShareItem, textView: TextView) {
        val paddingTop = ResourceUtils.getDimen(R.dimen.share_panel_item_icon_bottom_margin)
        val textViewHeight = ResourceUtils.getDimen(R.dimen.share_panel_item_icon_height)
        val d = ResourceUtils.getDrawable(item.iconRes)
        d.setBounds(0, 0, textViewHeight, textViewHeight)
        textView.setCompoundDrawables(null, d, null, null)

        textView.compoundDrawablePadding = paddingTop

        val platform = item.sharePlatform

        // Subscribe items get a fixed gray, UnSubscribe items the app primary color, and all
        // others the style text color. The color is set on every bind because cells are recycled.
        if (platform != null) {
            when {
                platform == SharePlatform.Subscribe -> {
                    textView.setTextColor(Color.parseColor("#999999"))
                }
                platform == SharePlatform.UnSubscribe -> {
                    textView.setTextColor(PrimaryColorUtil.getPrimaryColorInt())
                }
                else -> {
                    textView.setTextColor(textColor)
                }
            }
        } else {
            textView.setTextColor(textColor)
        }

        textView.text = item.title
        // The tag is what onClick reads to find the clicked item.
        textView.tag = item
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cleanUp()
    }

    /**
     * Drops the callback, items and title. A later view shows no title and an empty grid until
     * updateItems runs again. Clicks stay ignored, since nothing here restores the callback.
     */
    private fun cleanUp() {
        mPanelItemClick = null
        mDatas = null
        mTitle = null
    }

    /**
     * Only stores the values. The grid changes when initView runs or when the adapter is notified.
     */
    fun updateItems(items: List<ShareItem>?, title: String) {
        mDatas = items
        mTitle = title
    }

    /**
     * STYLE_BLACK uses the panel text color and any other style uses the dialog text color. The
     * value is read from resources on each access.
     */
    private val textColor: Int
        get() = ResourceUtils.getColor(
                if (mStyle == STYLE_BLACK) R.color.share_panel_text_color else R.color.share_dialog_text_color)

    private val backgroundColor: Int
        get() = ResourceUtils.getColor(
                if (mStyle == STYLE_BLACK) R.color.share_panel_bg_color else R.color.share_dialog_bg_color)

    fun hidePanel(anim: Boolean) {
        dismiss()
    }

    protected abstract fun getNumColumns(): Int

    /**
     * A source-only marker on the style parameter. It lists no allowed values, so any Long
     * compiles.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Style

}
