/*
 * Builds a right-aligned side panel with a brightness seek bar, a grid of sharpness choices
 * grouped by route, and a clear-screen button, and forwards every user action to the
 * IPanelCallBack passed to the constructor. The hadShow flag splits the public update methods into
 * two paths: before the view exists, values are stored in a SaveData; once onViewCreated runs,
 * updateWhenShow replays the stored values onto the real views and empties the store. Sharpness
 * choices are rebuilt from a route-to-gears map into one TitleSelectItem per route, and picking an
 * unselected choice reports it and dismisses the panel.
 */
package com.yy.live.module.channel.panel

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.ScreenUtils
import com.yy.framework.core.ui.dialog.panel.AbstractPanel
import com.yy.lite.bizapiwrapper.appbase.data.MenuSelectItemData
import com.yy.lite.bizapiwrapper.appbase.data.SeekBarExItemData
import com.yy.lite.plugin.live.R
import com.yy.live.module.channel.revenue.act.ConfigManager
import com.yy.live.module.channel.window.ClarityTextView
import com.yy.mobile.sdkwrapper.SdkStatusCode
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality2

private const val TAG = "LiveVerticalSettings"

/**
 * mPanelCallback supplies the seek bar listener when init runs and receives sharpness and
 * clear-screen clicks; the panel keeps no other link to its owner.
 */
class LiveVerticalSettingsPanel(val mPanelCallback: IPanelCallBack) : AbstractPanel() {
    private var mRootView: View? = null
    private var mBrightnessContainer: LinearLayout? = null
    private var mBrightnessSeekbar: SeekBar? = null
    private var mBrightnessTitile: TextView? = null
    private var mSharpnessContainer: YYLinearLayout? = null
    private var mClearIcon: TextView? = null
    /**
     * Holds the route rows from the most recent sharpness rebuild; each rebuild replaces the whole
     * array.
     */
    private var mSharpnessChoices: Array<TitleSelectItem>? = null
    /**
     * Lazy, so a ConfigManager is created only when generateItemData meets a gear value of 4.
     */
    private val mConfigManager by lazy { ConfigManager() }

    /**
     * brightnessSeekbarListener is read once in init and attached to the seek bar, so replacing it
     * on the callback later has no effect on an existing view tree.
     */
    interface IPanelCallBack {
        val brightnessSeekbarListener: SeekBar.OnSeekBarChangeListener
        fun onSharpnessSelectItemClicked(itemID: Int, data: MenuSelectItemData)
        fun onClearScreenIconClicked()
    }

    interface IItemClick {
        fun onItemClick(data: MenuSelectItemData)
    }

    /**
     * Builds the whole view tree in code: a vertical layout holding, in this order, the brightness
     * title, the brightness row, the sharpness container and the clear icon, wrapped in a
     * ScrollView that becomes mRootView. It reads context, so it runs only from onCreateView.
     */
    private fun init() {
        val clearItemTopMargin = ResourceUtils.getDimen(R.dimen.live_vertical_setting_panel_clear_item_topommargin)
        val itemTitleMargin = ResourceUtils.getDimen(R.dimen.live_vertical_setting_panel_item_title_bottommargin)
        val itemTitleTextSize = ResourceUtils.getDimen(R.dimen.live_vertical_setting_panel_text_size)
        val mainLayoutPadding = ResourceUtils.getDimen(R.dimen.live_vertical_setting_panel_item_leftmargin)
        val itemSizeSmall = ResourceUtils.getDimen(R.dimen.live_vertical_setting_panel_item_topmargin)
        val width = ResourceUtils.getDimen(R.dimen.live_vertical_setting_panel_width)

        val brightnessSeekbarLeftRightMargins = ResourceUtils.getDimen(R.dimen.panel_seekbarex_icon_margin);


        // init views
        val mainLayout = LinearLayout(context)
        mBrightnessTitile = TextView(context)
        mSharpnessContainer = YYLinearLayout(context)
        mSharpnessContainer!!.orientation = LinearLayout.VERTICAL
        var params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        params.bottomMargin = clearItemTopMargin
        mSharpnessContainer!!.layoutParams = params

        mBrightnessContainer = LayoutInflater.from(context).inflate(R.layout.live_settings_brightness_seekbar, mainLayout, false) as LinearLayout
        mBrightnessSeekbar = mBrightnessContainer!!.findViewById(R.id.live_room_brightness_seek_bar)
        mBrightnessSeekbar!!.setPadding(0, 0, 0, 0)
        var mBrightnessSmall = mBrightnessContainer!!.findViewById<ImageView>(R.id.iv_mobile_live_more_item_light_smaller)
        var mBrightnessBig = mBrightnessContainer!!.findViewById<ImageView>(R.id.iv_mobile_live_more_item_light_bigger)

        mClearIcon = TextView(context)

        // init params
        params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        params.bottomMargin = itemTitleMargin
        mBrightnessTitile!!.layoutParams = params
        params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        params.bottomMargin = itemSizeSmall
        params.leftMargin = 0

        mBrightnessContainer!!.setLayoutParams(params)
        val seekbarParams = mBrightnessSeekbar!!.getLayoutParams() as? LinearLayout.LayoutParams
        seekbarParams?.leftMargin = (brightnessSeekbarLeftRightMargins);
        mBrightnessSeekbar!!.setLayoutParams(seekbarParams)
        val smallParams = mBrightnessSmall.getLayoutParams() as LinearLayout.LayoutParams
        // params.rightMargin is zeroed here only so the next line can copy it, which leaves the
        // small icon with a left margin of 0.
        params.rightMargin = 0
        smallParams.leftMargin = (params.rightMargin)
        mBrightnessSmall.setLayoutParams(smallParams)
        val bigParams = mBrightnessBig.getLayoutParams() as LinearLayout.LayoutParams
        bigParams.rightMargin = 0
        // Both horizontal margins of the big icon end up 0, since the left margin copies the right
        // one just set.
        bigParams.leftMargin = (bigParams.rightMargin)
        mBrightnessBig.setLayoutParams(bigParams)

        val params1 = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        params1.leftMargin = brightnessSeekbarLeftRightMargins

        mClearIcon!!.layoutParams = params1
        mainLayout.setLayoutParams(
                FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))

        mBrightnessTitile!!.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                itemTitleTextSize.toFloat())
        mBrightnessTitile!!.setTextColor(
                ResourceUtils.getColor(R.color.live_room_vertical_setting_panel_title_text_color))
        mBrightnessTitile!!.setText(ResourceUtils.getString(R.string.live_setting_panel_brightness))
        mClearIcon!!.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                itemTitleTextSize.toFloat())
        mClearIcon!!.setTextColor(
                ResourceUtils.getColor(R.color.live_room_vertical_setting_panel_title_text_color))

        mainLayout.setPadding(mainLayoutPadding, 0, mainLayoutPadding, 0)
        mainLayout.orientation = LinearLayout.VERTICAL
        mainLayout.gravity = Gravity.CENTER_VERTICAL
        mainLayout.addView(mBrightnessTitile)
        mainLayout.addView(mBrightnessContainer)
        mainLayout.addView(mSharpnessContainer)
        mainLayout.addView(mClearIcon)
        val scrollView = ScrollView(context)
        scrollView.setBackgroundColor(ResourceUtils.getColor(R.color.share_panel_bg_color))
        // Fill-viewport stretches mainLayout to the panel height, which lets its CENTER_VERTICAL
        // gravity center the content when it is shorter than the screen.
        scrollView.isFillViewport = true
        scrollView.isVerticalScrollBarEnabled = false
        var layoutParams = FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
        scrollView.addView(mainLayout, layoutParams)
        // Panel width and full height, docked right, matching getDefaultWidth and
        // getDefaultGrivaty.
        layoutParams = FrameLayout.LayoutParams(width,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT)
        scrollView.layoutParams = layoutParams
        // Empty listener so clicks on the content area are consumed
        mainLayout.setOnClickListener { }


        // Attached only after all views exist; every brightness change goes straight to the
        // owner's listener.
        mBrightnessSeekbar!!.setOnSeekBarChangeListener(mPanelCallback.brightnessSeekbarListener)

        mClearIcon!!.setOnClickListener { mPanelCallback.onClearScreenIconClicked() }
        mRootView = scrollView

    }

    /**
     * Each call rebuilds a fresh tree and overwrites all view fields, so views from an earlier
     * creation are no longer updated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        init()
        return mRootView
    }

    /**
     * hadShow is set before updateWhenShow so the replayed update calls take the direct-to-view
     * branch instead of storing the values again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hadShow = true
        updateWhenShow()
    }

    /**
     * After the view is torn down, updates fall back to being stored until the next onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hadShow = false
    }

    /**
     * A new anonymous object is built on each read, so every route row gets its own instance; a
     * click reports the item id with its data and then closes the panel.
     */
    private val sharpnessItemClick: IItemClick
        get() = object : IItemClick {
            override fun onItemClick(data: MenuSelectItemData) {
                mPanelCallback.onSharpnessSelectItemClicked(data.itemId, data)
                dismiss()
            }
        }

    private var hadShow = false
    /**
     * 更新亮度
     */
    fun updateBrightness(itemData: SeekBarExItemData?) {
        // A null value is dropped here and is not stored for later replay.
        itemData ?: return
        if (!hadShow) {
            mSaveData.updateBrightness(itemData)
        } else {
            // Writes the value straight to the seek bar; a programmatic progress change also
            // reaches the owner's listener, with fromUser false.
            mBrightnessSeekbar?.progress = itemData.value
        }
    }

    /**
     * Toggles the title and the seek bar row together, deciding from the container's visibility
     * alone; for example show=true while the container is GONE makes both visible, and show=true
     * while it is already visible does nothing.
     */
    fun updateBrightness(show: Boolean) {
        if (!hadShow) {
            mSaveData.updateBrightness(show)
        } else {
            if (show) {
                if (mBrightnessContainer != null && mBrightnessContainer!!.visibility == View.GONE) {
                    mBrightnessTitile?.visibility = View.VISIBLE
                    mBrightnessContainer?.visibility = View.VISIBLE
                }
            } else {
                if (mBrightnessContainer == null || mBrightnessContainer!!.visibility != View.GONE) {
                    mBrightnessTitile?.visibility = View.GONE
                    mBrightnessContainer?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * When shown, rebuilds every route row from videoQualityMap; a null or empty map returns early
     * and leaves the current rows in place. Route keys are sorted ascending, so keys {3, 1}
     * produce rows for route 1 then route 3.
     */
    fun updateSharpnessRoute(curLineNum: Int, currentVideoGearInfo: VideoQuality2, videoQualityMap: Map<Int, List<VideoQuality2>>?) {
        MLog.info("LiveVerticalSettings", "updateSharpnessRoute curLineNum:%d curVideoGearInfoz;%s", curLineNum, currentVideoGearInfo)
        if (!hadShow) {
            mSaveData.updateSharpnessRoute(curLineNum, currentVideoGearInfo, videoQualityMap)
        } else {
            if (videoQualityMap == null || videoQualityMap.isEmpty()) {
                return
            }

            val lineCount = videoQualityMap.size
            // Old rows are removed before the new ones are added, so a rebuild never stacks
            // duplicates.
            mSharpnessContainer?.removeAllViews()

            val lineNumArray = videoQualityMap.keys

            val lineNumList = ArrayList<Int>(lineCount + 2)
            lineNumList.addAll(lineNumArray)
            lineNumList.sort()

            val selectItems = ArrayList<TitleSelectItem>()
            for (i in lineNumList.indices) {
                // Needs the panel attached, because context is dereferenced with !!.
                val selectItem = TitleSelectItem(context!!, sharpnessItemClick)
                mSharpnessContainer?.addView(selectItem)

                val videoGearList = videoQualityMap[lineNumList[i]]

                val itemDatas = ArrayList<MenuSelectItemData?>()
                // Each key must map to a non-null list; a route with an empty list still gets a
                // row, but it keeps no title and no choices.
                if (videoGearList!!.isNotEmpty()) {
                    for (j in videoGearList.indices) {
                        val videoGearData = videoGearList[j]

                        // A choice is marked selected only when both its route equals curLineNum
                        // and its gear equals currentVideoGearInfo; the same gear under another
                        // route stays unselected.
                        val select = lineNumList[i] == curLineNum && currentVideoGearInfo == videoGearData
                        // Entries for which generateItemData returns null are left out of the row.
                        if (generateItemData(videoGearData, select, lineNumList[i]) != null) {
                            itemDatas.add(generateItemData(videoGearData, select, lineNumList[i]))
                        }
                    }
                    // The route number is formatted into the str_route string to make the row
                    // title.
                    val title = context!!.getString(R.string.str_route, lineNumList[i])
                    selectItem.updateItems(itemDatas, title)
                }
                selectItems.add(selectItem)
            }
            mSharpnessChoices = selectItems.toTypedArray()
        }
    }


    /**
     * Turns a gear into a menu entry, or null to hide it. Gear 4 maps to
     * SdkStatusCode.CODE_INDEX_4 when canShowBlueRay() is true and to 1 otherwise; other gears
     * keep their own value. Any id of 0 or below returns null, so a gear of 0 produces no entry.
     */
    private fun generateItemData(videoGearData: VideoQuality2, select: Boolean, lineNum: Int): MenuSelectItemData? {
        val itemId = if (videoGearData.gear() == 4) {
            val canShow = mConfigManager.canShowBlueRay()
            if (canShow) SdkStatusCode.CODE_INDEX_4 else 1
        } else videoGearData.gear()

        if (itemId > 0) {
            return MenuSelectItemData.obtain(itemId, 0, videoGearData.gearName(), select, lineNum)
        }

        return null
    }

    /**
     * One route's block: a title above a TableLayout of choices laid out three per row.
     */
    inner class TitleSelectItem(context: Context, val mItemClick: IItemClick?) : LinearLayout(context) {
        private var mTitle: TextView? = null
        private var mSelectContainer: TableLayout? = null

        init {
            initViews()
        }

        fun initViews() {
            MLog.info("LiveVerticalSettings", "TitleSelectItem initViews")
            val itemTitleTextBottomMargin = ResourceUtils.getDimen(R.dimen.live_vertical_setting_panel_item_title_bottommargin)

            orientation = LinearLayout.VERTICAL
            mTitle = TextView(context)
            mSelectContainer = TableLayout(context)
            mSelectContainer!!.layoutParams = TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            params.bottomMargin = itemTitleTextBottomMargin
            mTitle!!.layoutParams = params

            val itemTitleTextSize = ResourceUtils.getDimen(R.dimen.live_vertical_setting_panel_text_size)
            mTitle!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTitleTextSize.toFloat())
            mTitle!!.setTextColor(
                    ResourceUtils.getColor(R.color.live_room_vertical_setting_panel_title_text_color))

            addView(mTitle)
            addView(mSelectContainer)
        }

        /**
         * A null or empty list returns before the title is set, so the row keeps its previous
         * title and choices, or stays blank if it is new.
         */
        fun updateItems(items: List<MenuSelectItemData?>?, title: String) {
            MLog.info("LiveVerticalSettings", "TitleSelectItem updateItems: items=$items ,title=$title")
            if (items == null || items.isEmpty()) {
                return
            }

            mTitle!!.text = title
            mSelectContainer!!.removeAllViews()

            // Rows are items divided by three, rounded up: 7 items give 7 / 3.0 = 2.33, so 3 rows,
            // the last holding one cell.
            val rowCount = Math.ceil((items.size / 3.0f).toDouble()).toInt()
            val paddingTopAndBottom = ScreenUtils.getInstance().dip2px(5f)
            for (i in 0 until rowCount) {
                val row = TableRow(context)
                row.setPadding(0, paddingTopAndBottom, 0, paddingTopAndBottom)
                for (j in 0..2) {
                    // Skips the empty cells of a last, partly filled row.
                    if (i * 3 + j < items.size) {
                        val textView = createItem(row) as ClarityTextView
                        textView.isSelected = items[i * 3 + j]?.selected ?: false
                        textView.text = items[i * 3 + j]?.title
                        // The data is stored on the view as its tag so the click listener in
                        // createItem can read it back.
                        textView.tag = items[i * 3 + j]
                        row.addView(textView)
                    }
                }
                mSelectContainer!!.addView(row, TableLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }

        /**
         * Inflates one choice against the row for its layout params without attaching it; the
         * caller casts the result to ClarityTextView, so the layout's live_room_clarity view must
         * be that type.
         */
        private fun createItem(pRow: LinearLayout): TextView {
            val itemView = LayoutInflater.from(context).inflate(
                    R.layout.live_item_clarity_tv, pRow, false)
                    .findViewById<View>(R.id.live_room_clarity) as ClarityTextView
            itemView.textSize = 14f
            itemView.isClickable = true
            itemView.isEnabled = true
            itemView.setOnClickListener { v ->
                if (mItemClick != null && v.tag is MenuSelectItemData) {
                    val data = v.tag as MenuSelectItemData
                    // Tapping the choice that is already selected does nothing, so it neither
                    // calls back nor dismisses the panel.
                    if (!data.selected) {
                        mItemClick.onItemClick(data)
                    }
                }
            }
            return itemView
        }
    }


    override fun getDefaultAnimationStyle(): Int {
        return R.style.DialogRightToMiddle
    }

    override fun getDefaultHeight(): Int? {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDefaultWidth(): Int? {
        // Same dimension as the ScrollView width set in init, so the window and its content agree.
        return ResourceUtils.getDimen(R.dimen.live_vertical_setting_panel_width)
    }

    override fun initView(view: View?) {

    }

    override fun getDefaultGrivaty(): Int {
        return Gravity.RIGHT
    }

    /**
     * Holds updates received while the view is not shown; it is emptied by updateWhenShow.
     */
    private val mSaveData = SaveData()

    /**
     * When shown, sets the icon's visibility and places a square clearIconSize drawable above the
     * clear-screen text, separated by the title margin; otherwise only the flag is stored.
     */
    fun updateClearStatus(show: Boolean) {
        if (!hadShow) {
            mSaveData.updateShowClearIcon(show)
        } else {
            val itemIconTextMargin = ResourceUtils.getDimen(R.dimen.live_vertical_setting_panel_item_title_bottommargin)
            val clearIconSize = ResourceUtils.getDimen(R.dimen.live_vertical_setting_panel_clear_icon_height)
            val clearDrawable = ResourceUtils.getDrawable(R.drawable.live_settings_clear_icon_bg)
            clearDrawable!!.setBounds(0, 0, clearIconSize, clearIconSize)

            mClearIcon?.let {
                it.visibility = if (show) View.VISIBLE else View.GONE
                it.setCompoundDrawables(null, clearDrawable, null, null)
                it.compoundDrawablePadding = itemIconTextMargin
                it.setText(ResourceUtils.getString(R.string.live_setting_panel_clear_screen))
            }
        }
    }

    /**
     * Replays stored values in a fixed order: brightness value, brightness visibility, sharpness,
     * then the clear icon. Only fields that were set are replayed, and sharpness needs both a
     * route and a gear; clear() then drops everything so nothing is applied twice.
     */
    private fun updateWhenShow() {
        if (mSaveData.itemData != null) {
            updateBrightness(mSaveData.itemData)
        }
        if (mSaveData.showBrightness != null) {
            updateBrightness(mSaveData.showBrightness!!)
        }


        if (mSaveData.currentRoute != null && mSaveData.currentVideoGearInfo != null) {
            updateSharpnessRoute(mSaveData.currentRoute!!, mSaveData.currentVideoGearInfo!!, mSaveData.items)
        }
        if (mSaveData.showClearIcon != null) {
            updateClearStatus(mSaveData.showClearIcon!!)
        }
        mSaveData.clear()
    }

    /**
     * Keeps only the latest value of each kind, since every update overwrites the previous one;
     * null means nothing is pending for that field.
     */
    class SaveData {
        fun updateBrightness(itemData: SeekBarExItemData?) {
            this.itemData = itemData
        }

        fun updateBrightness(show: Boolean) {
            this.showBrightness = show
        }

        var itemData : SeekBarExItemData? = null
        var showBrightness: Boolean? = null
        var currentRoute: Int? = null
        var currentVideoGearInfo: VideoQuality2? = null
        var items: Map<Int, List<VideoQuality2>>? = null
        var showClearIcon: Boolean? = null

        /**
         * Stores the map as given; a null map is kept, and on replay the rebuild returns early for
         * it.
         */
        fun updateSharpnessRoute(curLineNum: Int, currentVideoGearInfo: VideoQuality2, videoQualityMap: Map<Int, List<VideoQuality2>>?) {
            this.currentRoute = curLineNum
            this.currentVideoGearInfo = currentVideoGearInfo
            this.items = videoQualityMap
        }

        fun updateShowClearIcon(show: Boolean) {
            showClearIcon = show
        }

        fun clear() {
            itemData = null
            showBrightness = null
            currentRoute = null
            currentVideoGearInfo = null
            items = null
            showClearIcon = null
        }
    }
}
