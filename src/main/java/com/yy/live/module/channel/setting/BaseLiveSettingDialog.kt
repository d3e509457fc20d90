/*
 * A settings panel that pages between a clarity page and a danmu page in a ViewPager2, with two
 * tab labels that switch pages; subclasses supply only the background, the width of the side gap
 * and how many pages exist. From onCreate until onDestroy it listens to
 * AudienceVideoQualityManager. Each line or quality change rebinds the adapter, which reads the
 * manager's current line, selected quality and full line map and hands them to
 * ClaritySettingView.showRoute. claritySettingCallBack and danmuController are read only when a
 * page view is created, so they need to be assigned before the pages are built.
 */
package com.yy.live.module.channel.setting

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.yy.base.logger.KLog
import com.yy.base.utils.ResolutionUtils
import com.yy.framework.core.ui.dialog.panel.AbstractPanel
import com.yy.lite.plugin.live.R
import com.yy.live.module.channel.window.ClaritySettingView
import com.yy.live.module.danmu.DanmuSettingView
import com.yy.live.module.danmu.IDanmuController
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.VideoQualityChangeListener
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality2

abstract class BaseLiveSettingDialog : AbstractPanel(),
    VideoQualityChangeListener {

    companion object {
        const val TAG = "LiveSettingDialog"

        const val SETTING_PANEL_CLARITY_INDEX = 0
        const val SETTING_PANEL_DANMU_INDEX = 1
    }

    abstract val bgDrawableRes: Int

    /**
     * Width in dp of the gap beside the panel; initView converts it to pixels with
     * ResolutionUtils.dip2Px, and tapping the gap dismisses the panel.
     */
    abstract val marginLeftDp: Float

    /**
     * Number of pages in the pager and of visible tab labels; page 0 is clarity and any other
     * index is danmu.
     */
    abstract val mTabCount: Int

    private val mAdapter = SettingPagerAdapter()

    /**
     * Read only in onCreateViewHolder, when each page view is created.
     */
    var claritySettingCallBack: ClaritySettingView.IClaritySettingCallBack? = null
    var danmuController: IDanmuController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This registration is paired with the removal in onDestroy; while registered, quality
        // changes rebind the clarity page.
        AudienceVideoQualityManager.getInstance()
            .addVideoQualityChangeListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.live_setting_dialog_layout, container, false)
    }

    override fun initView(view: View?) {
        super.initView(view)
        view?.setBackgroundResource(bgDrawableRes)

        // The lookup is nullable and the gap is only sized when the view exists; with marginLeftDp
        // 78 it becomes 78dp wide, and with 0 it collapses.
        val spaceView = this.view?.findViewById<View>(R.id.live_setting_space_view)
        if (spaceView != null) {
            spaceView.setOnClickListener { dismiss() }
            val lp = spaceView.layoutParams
            lp.width = ResolutionUtils.dip2Px(marginLeftDp)
            spaceView.layoutParams = lp
        }

        val viewPager = this.view!!.findViewById<ViewPager2>(R.id.live_setting_panel_viewpager)
        viewPager.adapter = mAdapter
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Swiping is disabled, so pages change only through tab clicks that call selectTab; the
        // page callback then restyles the tabs.
        viewPager.isUserInputEnabled = false
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateTabSelected(position)
            }
        })

        val claritySelectTv =
            this.view!!.findViewById<TextView>(R.id.live_setting_tab_clarity_tv)
        claritySelectTv.setOnClickListener {
            selectTab(0)
        }
        val danmuSelectTv = this.view!!.findViewById<TextView>(R.id.live_setting_tab_danmu_tv)
        danmuSelectTv.setOnClickListener {
            selectTab(1)
        }

        // Hide the tabs beyond the number this panel shows
        var index = 0
        for (v in listOf(claritySelectTv, danmuSelectTv)) {
            // The post-increment compares each label's index before advancing: with mTabCount 1,
            // clarity (0) stays visible and danmu (1) is hidden; with 2 both stay.
            if (index++ >= mTabCount) {
                v.visibility = View.GONE
            }
        }
    }

    /**
     * Any line or quality change triggers a full rebind, which refreshes the clarity page from the
     * manager's current state; the other two listener callbacks do nothing.
     */
    override fun onQualityChangedForLine(line: Int?, quality: VideoQuality2?) {
        KLog.i(TAG) { "[onUpdateCurStreamLine] curLine:$line, curVideoQuality:$quality" }
        mAdapter.notifyDataSetChanged()
    }

    override fun onVideoQualitiesChanged(qualities: List<VideoQuality2?>?) {}

    override fun onFullQualityLinesChanged(map: Map<Int, List<VideoQuality2?>?>?) {}

    override fun onDestroy() {
        super.onDestroy()
        AudienceVideoQualityManager.getInstance()
            .removeVideoQualityChangeListener(this)
    }

    private fun selectTab(position: Int) {
        if (position < 0 || mTabCount < position) {
            return
        }

        val viewPager = view!!.findViewById<ViewPager2>(R.id.live_setting_panel_viewpager)
        // Passing false switches pages without the scroll animation.
        viewPager.setCurrentItem(position, false)
    }

    /**
     * Selects and bolds the clarity label when page 0 is shown, and the danmu label otherwise.
     */
    private fun updateTabSelected(index: Int) {
        val isClaritySelected = index == SETTING_PANEL_CLARITY_INDEX
        val style = if (isClaritySelected) Typeface.BOLD else Typeface.NORMAL

        val claritySelectTv =
            view?.findViewById<TextView>(R.id.live_setting_tab_clarity_tv)
        claritySelectTv?.apply {
            isSelected = isClaritySelected
            setTypeface(null, style)
        }

        val danmuSelectTv = view?.findViewById<TextView>(R.id.live_setting_tab_danmu_tv)
        danmuSelectTv?.apply {
            isSelected = isClaritySelected.not()
            // Boolean.compareTo(false) gives 1 for true and 0 for false, which equal Typeface.BOLD
            // and Typeface.NORMAL, so danmu is bold exactly when clarity is not.
            setTypeface(null, isClaritySelected.not().compareTo(false))
        }
    }

    inner class SettingPagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Using the position as the view type makes position 0 build a ClaritySettingView and
         * every other position build a DanmuSettingView.
         */
        override fun getItemViewType(position: Int): Int {
            return position
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return if (viewType == SETTING_PANEL_CLARITY_INDEX) {
                val itemView = ClaritySettingView(parent.context).apply {
                    setClaritySettingCallBack(this@BaseLiveSettingDialog.claritySettingCallBack)
                    setDanmuController(this@BaseLiveSettingDialog.danmuController)
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                ClarityViewHolder(itemView)
            } else {
                val itemView = DanmuSettingView(parent.context).apply {
                    init(this@BaseLiveSettingDialog.danmuController)
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                DanmuViewHolder(itemView)
            }
        }

        override fun getItemCount(): Int {
            return mTabCount
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            // Only clarity pages are bound with data; danmu pages are set up once through init
            // when they are created.
            if (holder is ClarityViewHolder) {
                holder.mItemView.run {
                    val manager = AudienceVideoQualityManager.getInstance()
                    val curLine = manager.currentVideoLine
                    val curVideoQuality = manager.selectedVideoQuality
                    val fullQualityLines = manager.fullQualityVideoLines
                    showRoute(curLine, curVideoQuality, fullQualityLines)
                }
            }
        }

        inner class ClarityViewHolder(val mItemView: ClaritySettingView) :
            RecyclerView.ViewHolder(mItemView)

        inner class DanmuViewHolder(val mItemView: DanmuSettingView) :
            RecyclerView.ViewHolder(mItemView)
    }

}
