/*
 * Builds a share dialog whose view is created in code: an optional shadow strip, then a padded
 * content layout holding a title and a grid of share items. Callers set the items and the title
 * with setShareContent, and initView then removes the title view when the title is empty and
 * refreshes the grid. Each grid cell is a TextView with its icon above the text and its ShareItem
 * stored as the tag, and taps go through onClick to the listener. style picks the colours and the
 * shadow, and subclasses supply the column count.
 */
package com.yy.appbase.ui.panel

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView

import com.yy.appbase.R
import com.yy.appbase.ui.widget.ShareItem
import com.yy.base.share.SharePlatform
import com.yy.base.utils.DensityUtils
import com.yy.base.utils.DimenUtils
import com.yy.base.utils.ThemeColors
import com.yy.framework.core.ui.dialog.base.BaseDialog

import satellite.yy.com.Satellite

/**
 * When style is 1, the share_panel colours are used and any other value selects the share_dialog
 * colours. Only style 0 adds the shadow strip.
 */
abstract class AbstractSharePanel(protected var listener: PanelItemClickListener?, protected val style : Long = 1L) : BaseDialog(), View.OnClickListener {
    @Retention(AnnotationRetention.SOURCE)
    annotation class Style

    /**
     * 最外层布局<br></br>
     * -contentLayout<br></br>
     * -TitleView<br></br>
     * -gridView
     */
    private var rootLayout: LinearLayout? = null

    private var gridView: GridView? = null
    // 分享界面的标题
    private var titleView: TextView? = null

    /**
     * Read live by the grid adapter, so the grid shows whatever list was last set here.
     */
    private var shareItems: List<ShareItem>? = null

    private var title: String? = null

    // 最近一次点击时间，用于防止快速点击
    private var lastClickTime: Long = 0

    // 内容布局
    private var contentLayout: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView()
    }

    /**
     * Relies on createContentView having already set titleView and gridView. With an empty title,
     * the title view is removed from its parent instead of hidden, so it takes no space in the
     * layout.
     */
    override fun initView(view: View?) {
        if (TextUtils.isEmpty(title)) {
            (titleView!!.parent as ViewGroup).removeView(titleView)
        } else {
            titleView!!.text = title
        }
        (gridView!!.adapter as BaseAdapter).notifyDataSetChanged()
    }


    /**
     * 分享子对象点击回调
     */
    override fun onClick(v: View) {
        Satellite.trackView(v, null)
        Log.d("ViewPlugin", "onclick sate!")
        // Taps within 250 ms of the previous one are dropped, and lastClickTime is updated even
        // for dropped taps. For example, taps at 0, 200 and 400 ms: the first is handled, 200 is
        // dropped, and 400 is also dropped because it is only 200 ms after the last one.
        if (System.currentTimeMillis() - lastClickTime < 250) {
            Log.d("ViewPlugin", "click abort!")
            // 忽略快速点击
        } else if (v is TextView) {
            val item = v.tag
            // bindItemView stores the ShareItem as the tag, so a tap on any bound cell resolves to
            // its item here.
            if (item is ShareItem) {
                listener?.onItemClick(item, this)
            }
        }
        lastClickTime = System.currentTimeMillis()
    }

    // 创建分享面板
    private fun createContentView(): View {
        // The left-padding dimension is reused for the grid's side padding, the content's bottom
        // padding and the title's top padding.
        val horizontalMargin = DimenUtils.getDimension(R.dimen.share_panel_left_padding)
        val titleSize = DimenUtils.getDimension(R.dimen.share_panel_title_textsize)
        val titleMargin = DimenUtils.getDimension(R.dimen.share_panel_title_bottom_margin)
        val hSpace = DimenUtils.getDimension(R.dimen.share_panel_item_right_padding)
        val vSpace = DimenUtils.getDimension(R.dimen.share_panel_item_bottom_padding)

        // 主布局
        rootLayout = LinearLayout(context)
        rootLayout!!.orientation = LinearLayout.VERTICAL
        rootLayout!!.setBackgroundColor(DimenUtils.getColor(R.color.transparent))

        // 内容布局
        contentLayout = LinearLayout(context)
        contentLayout!!.orientation = LinearLayout.VERTICAL
        contentLayout!!.setPadding(0, 0, 0, horizontalMargin)
        contentLayout!!.setBackgroundColor(getBackgroundColor())
        contentLayout!!.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)

        // 分享内容布局
        gridView = GridView(context)
        val gridLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        gridLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
        gridLayoutParams.topMargin = DensityUtils.dpToPx(15f)
        gridView!!.layoutParams = gridLayoutParams
        gridView!!.setPadding(horizontalMargin, 0, horizontalMargin, 0)
        gridView!!.horizontalSpacing = hSpace
        gridView!!.verticalSpacing = vSpace

        // 创建Title
        titleView = TextView(context)
        titleView!!.gravity = Gravity.CENTER
        val titleLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        titleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
        titleLayoutParams.bottomMargin = DensityUtils.dpToPx(10f)
        titleView!!.layoutParams = titleLayoutParams
        titleView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize.toFloat())
        titleView!!.setTextColor(getTextColor())
        titleView!!.setPadding(0, horizontalMargin, 0, 0)

        // The column count is read from the subclass only once, when the view is created.
        gridView?.numColumns = getColumnCount()
        // 创建阴影
        if (style == 0L) {
            val shadowLayoutParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(20f))
            val shadowView = View(context)
            shadowView.layoutParams = shadowLayoutParam
            shadowView!!.setBackgroundResource(R.drawable.share_panel_shadow)
            rootLayout!!.addView(shadowView)
        }
        rootLayout!!.addView(contentLayout)
        // Title first, then grid, so the title appears above the share items.
        contentLayout!!.addView(titleView)
        contentLayout!!.addView(gridView)
        // This adapter reads shareItems on every call, so a new list shows up once
        // notifyDataSetChanged runs.
        gridView!!.adapter = object : BaseAdapter() {
            public override fun getViewTypeCount(): Int {
                return 1
            }

            public override fun getCount(): Int {
                return if (shareItems != null) shareItems!!.size else 0
            }

            public override fun getItem(position: Int): Any? {
                // Positions at or past the end of the list give null instead of throwing.
                return if (shareItems != null && position < shareItems!!.size) shareItems!![position] else null
            }

            public override fun getItemId(position: Int): Long {
                return position.toLong()
            }

            public override fun hasStableIds(): Boolean {
                return false
            }

            public override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
                if (shareItems == null || shareItems!!.size == 0)
                    return null

                // A recycled cell is reused and only rebound below, so every per-item setting must
                // come from bindItemView.
                val itemView = convertView ?: createItemView(shareItems!![position])
                val item = shareItems!![position]
                bindItemView(item, itemView as TextView)
                return itemView
            }

            public override fun getItemViewType(position: Int): Int {
                return 0
            }

            public override fun isEmpty(): Boolean {
                return shareItems == null || shareItems!!.isEmpty()
            }

            public override fun areAllItemsEnabled(): Boolean {
                return true
            }

            public override fun isEnabled(position: Int): Boolean {
                return true
            }
        }
        // A transparent selector removes the grid's press highlight.
        gridView!!.selector = ColorDrawable(0)
        return rootLayout!!
    }

    /**
     * Sets up the shared text size, gravity and click handler once per cell. The colour set here
     * is replaced in bindItemView.
     */
    private fun createItemView(item: ShareItem): TextView {
        val itemTextSize = DimenUtils.getDimension(R.dimen.share_panel_item_textsize)
        val textView = TextView(context)
        textView.setTextColor(getTextColor())
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize.toFloat())
        textView.gravity = Gravity.CENTER_HORIZONTAL
        textView.setOnClickListener(this)
        return textView
    }

    /**
     * The icon is sized to a square whose side is the icon-height dimension and is drawn above the
     * text, with the icon-bottom-margin dimension as the gap.
     */
    private fun bindItemView(item: ShareItem, textView: TextView) {
        val margin = DimenUtils.getDimension(R.dimen.share_panel_item_icon_bottom_margin)
        val iconSize = DimenUtils.getDimension(R.dimen.share_panel_item_icon_height)
        val iconDrawable = DimenUtils.getDrawable(item.iconRes)
        iconDrawable.setBounds(0, 0, iconSize, iconSize)
        textView.setCompoundDrawables(null, iconDrawable, null, null)
        textView.compoundDrawablePadding = margin

        // Subscribe gets grey text, UnSubscribe gets the theme colour, and any other platform or a
        // missing platform gets the style's text colour. Every branch sets a colour because
        // recycled cells would otherwise keep the previous item's colour.
        if (item.sharePlatform != null) {
            when (item.sharePlatform!!) {
                SharePlatform.Subscribe ->
                    textView.setTextColor(Color.parseColor("#999999"))
                SharePlatform.UnSubscribe ->
                    textView.setTextColor(ThemeColors.instance.getThemeColor())
                else -> {
                    textView.setTextColor(getTextColor())
                }
            }
        } else {
            textView.setTextColor(getTextColor())
        }
        textView.text = item.title
        textView.tag = item
    }

    /**
     * 获取一行显示的列数
     */
    protected abstract fun getColumnCount(): Int

    override fun onDestroyView() {
        super.onDestroyView()
        // After the view is destroyed, taps reach no listener and the panel has no content until
        // setShareContent is called again.
        releaseReferences()
    }

    /**
     * 释放引用
     */
    private fun releaseReferences() {
        listener = null
        shareItems = null
        title = null
    }

    /**
     * Only stores the values. The grid picks them up when initView calls notifyDataSetChanged.
     */
    fun setShareContent(items: List<ShareItem>?, title: String) {
        this.shareItems = items
        this.title = title
    }

    /**
     * When style is 1, the panel text colour is used; any other value uses the dialog text colour.
     */
    private fun getTextColor(): Int {
        return DimenUtils.getColor(if (style == 1L)
            R.color.share_panel_text_color
        else
            R.color.share_dialog_text_color
        )
    }

    private fun getBackgroundColor(): Int {
        return DimenUtils.getColor(if (style == 1L)
            R.color.share_panel_bg_color
        else
            R.color.share_dialog_bg_color
        )
    }


    /**
     * 关闭分享弹窗
     */
    fun dismissPanel(animate: Boolean) {
        this.dismiss()
    }

}
