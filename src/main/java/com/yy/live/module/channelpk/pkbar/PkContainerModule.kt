/*
 * Hosts three PK sub-modules (welcome, result and rank-up) in slots of its own inflated layout,
 * attaches itself to a container the caller supplies, and passes PK lifecycle events on to each
 * module. initViewContent must run first: it creates the modules, moves this view into the
 * container on top, stores the show size and calls buildViews to place each module in its slot.
 * onPkClose and onDestroy notify the modules, clear moduleMaps, reset hasInit and detach this
 * view, so the next initViewContent creates fresh modules.
 */
package com.yy.live.module.channelpk.pkbar

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.opensource.svgaplayer.utils.log.SVGALogger
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.utils.ScreenUtils
import com.yy.base.utils.runOnUiThread
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.live.module.channelpk.core.ChannelPkNotifyInfo
import com.yy.lite.plugin.live.R

/**
 * @description PKContainerModule, it contains could hold the PK entry, animation or else views.
 *
 */
class PkContainerModule : RelativeLayout, IChannelPkModule {

    /**
     * Keys are ids of slot layouts inside the inflated layout. Insertion order (welcome, result,
     * rank-up) is both the build order and the order in which events reach the modules.
     */
    private val moduleMaps = LinkedHashMap<Int, BaseChannelPkModule>()
    /**
     * Stops initViewContent from rebuilding. It is reset by a change of size, by onPkClose and by
     * onDestroy.
     */
    private var hasInit = false
    /**
     * Size last passed to initViewContent. A value of 0 makes buildViews fall back to MATCH_PARENT
     * or, for height, to half the screen height.
     */
    private var mShowWidth = 0
    private var mShowHeight = 0

    companion object {
        private const val TAG = "PkContainerModule"
    }

    /**
     * constructor
     *
     * @param context Context
     */
    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null) : this(context, attrs, 0)

    /**
     * constructor with context, attribute and style
     *
     * @param context Context
     * @param attrs attribute
     * @param defStyle style
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Attaching to this view makes the slot layouts its children, which is where buildViews
        // finds them by id.
        LayoutInflater.from(context).inflate(R.layout.live_layout_pk_container_module, this, true)

    }

    private fun initModuleMaps() {
        // Fills the map only when it is empty, so repeated init calls keep the same module
        // instances.
        if (moduleMaps.isEmpty()) {
            val modulesMap: LinkedHashMap<Int, BaseChannelPkModule>
            modulesMap = LinkedHashMap()
            modulesMap[R.id.fl_pk_welcome] = PkWelcomeModule(context)
            modulesMap[R.id.fl_pk_result] = PkResultModule(context)
            modulesMap[R.id.fl_pk_rank_up] = PKRankSvgaV2Module(context)
            moduleMaps.putAll(modulesMap)
            MLog.info(TAG, "$modulesMap,initModuleMaps,moduleMaps=$moduleMaps")
            MLog.info(TAG, "$modulesMap,initModuleMaps,success")
        }
    }

    /**
     * init view content
     *
     * @param container parent container
     */
    fun initViewContent(container: ViewGroup, showHeight: Int, showWidth: Int) {
        MLog.info(
            TAG,
            "$this,initViewContent,hasInit=" + hasInit + ",mShowHeight=" + mShowHeight +
                    ",mShowWidth=" + mShowWidth + ",showHeight=" + showHeight + ",showWidth=" + showWidth
        )
        visibility = View.VISIBLE
        // A new size forces a rebuild even after init. For example, 720x405 followed by 720x480
        // resets hasInit.
        if (mShowHeight != showHeight || mShowWidth != showWidth) {
            hasInit = false
            MLog.info(TAG, "$this,initViewContent,视频大小局域发生变化，重新刷UI")
        }
        if (hasInit) return
        MLog.info(TAG, "$this,initViewContent,start")
        hasInit = true
        SVGALogger.setLogEnabled(RuntimeContext.sIsDebuggable)
        // A view can have only one parent, so it is detached first. Otherwise container.addView
        // would throw.
        val parentView = parent
        if (parentView != null && parentView is ViewGroup) {
            parentView.removeView(this)
        }
        initModuleMaps()
        // After adding at index 0, bringChildToFront moves the view to the end of the child list,
        // so it draws above its siblings.
        container.addView(this, 0)
        container.bringChildToFront(this)
        mShowHeight = showHeight
        mShowWidth = showWidth
        MLog.info(TAG, "$this,initViewContent,videoHeight=$mShowHeight,videoWidth=$mShowWidth")
        // Runs after the size fields are stored, because buildViews reads them.
        buildViews()

        MLog.info(TAG, "$this,initViewContent,end")
    }

    /**
     * Build modules view with parent container.
     *
     */
    private fun buildViews() {
        for ((moduleId, module) in moduleMaps) {
            val viewGroup = findViewById<RelativeLayout>(moduleId)

            // Returning here ends the whole loop, so modules later in the map stay unattached.
            if (viewGroup == null) {
                MLog.error(TAG, "buildViews,viewGroup is null.$moduleId=$module")
                return
            }
            // Emptying the slot and detaching the module first lets buildViews run again, as on an
            // orientation change, without adding a module twice.
            viewGroup.removeAllViews()
            val parent = module.parent
            if (parent != null && parent is ViewGroup) {
                parent.removeView(module)
            }
            if (module.viewType() == ChannelPkModuleViewType.INSIDE_VIDEO) {
                val params: RelativeLayout.LayoutParams

                // In portrait with a known height, that height is used, e.g. 480. In landscape the
                // height is MATCH_PARENT. In portrait with height 0 it is half the screen height,
                // e.g. 1920 / 2 = 960.
                val heightDp = if (mShowHeight > 0 && !isLandScape()) {
                    mShowHeight
                } else if (isLandScape()) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else ScreenUtils.getInstance().heightPixels / 2
                val widthDp = if (mShowWidth > 0) {
                    mShowWidth
                } else {
                    ViewGroup.LayoutParams.MATCH_PARENT
                }
                params = RelativeLayout.LayoutParams(widthDp, heightDp)
                // In landscape the module is centred on both axes. In portrait it is centred only
                // horizontally and sits at the top of the slot.
                if (isLandScape()) {
                    params.addRule(CENTER_IN_PARENT)
                } else {
                    params.addRule(CENTER_HORIZONTAL)
                }
                viewGroup.addView(module, params)
            } else {
                // Modules of any other view type fill their whole slot.
                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                params.addRule(CENTER_HORIZONTAL)
                viewGroup.addView(module, params)
            }
        }
    }

    /**
     * PK start, forwarded to every module.
     *
     * @param pkNotifyInfo notify info.
     */
    override fun onPkStart(pkNotifyInfo: ChannelPkNotifyInfo?) {
        MLog.info(TAG, "$this,onPkStart")
        // Modules are called in the map's insertion order. Before initViewContent, or after close
        // or destroy, the map is empty and nothing is forwarded.
        for ((_, module) in moduleMaps) {
            module.onPkStart(pkNotifyInfo)
        }
    }

    /**
     * pk process
     *
     * @param pkNotifyInfo notify info.
     */
    override fun onPKProcess(pkNotifyInfo: ChannelPkNotifyInfo?) {
        MLog.info(TAG, "$this,onPKProcess")
        for ((_, module) in moduleMaps) {
            module.onPKProcess(pkNotifyInfo)
        }

    }

    /**
     * PK end.
     *
     * @param pkNotifyInfo notify info
     */
    override fun onPkEnd(pkNotifyInfo: ChannelPkNotifyInfo?) {
        MLog.info(TAG, "$this,onPkEnd")
        // Raises this view, then the sibling tagged OrientationIcon above it, so the icon stays
        // over the end-of-PK views. The reordering goes through runOnUiThread.
        runOnUiThread {
            bringToFront()
            ((parent as? ViewGroup)?.findViewWithTag<ImageView>("OrientationIcon"))?.bringToFront()
        }
        for ((_, module) in moduleMaps) {
            module.onPkEnd(pkNotifyInfo)
        }
    }

    /**
     * PK close, remove all views for restore
     */
    override fun onPkClose() {
        MLog.info(TAG, "$this,onPkClose")
        for ((_, module) in moduleMaps) {
            module.onPkClose()
        }
        // The map is cleared only after every module has been notified. The next initViewContent
        // then builds new instances.
        moduleMaps.clear()
        hasInit = false
        val parent = parent
        if (parent != null && parent is ViewGroup) {
            parent.removeView(this)
        }
    }

    /**
     * live video is visible, forwarded to every module.
     */
    override fun onLiveVideoSee() {
        MLog.info(TAG, "$this,onLiveVideoSee")
        for ((_, module) in moduleMaps) {
            module.onLiveVideoSee()
        }
    }

    /**
     * viewtype, should return a full screen type
     *
     */
    override fun viewType(): ChannelPkModuleViewType {
        // Reports FULL_SCREEN for the container itself.
        return ChannelPkModuleViewType.FULL_SCREEN
    }

    /**
     * if the orientation changed, this method will be triggered.
     *
     * @param isSwitchToLandscape switch to land scape.
     */
    override fun onOrientationChanged(isSwitchToLandscape: Boolean) {
        MLog.info(TAG, "$this,onOrientationChanged,isSwitchToLandscape=$isSwitchToLandscape")
        // The layout params are rebuilt for the new orientation before the modules are told about
        // the change.
        buildViews()
        for ((_, module) in moduleMaps) {
            module.onOrientationChanged(isSwitchToLandscape)
        }
    }

    /**
     * Tears down in the same way as onDestroy.
     */
    fun onLeaveChannel(info: ChannelInfo) {
        MLog.info(TAG, "$this,onLeaveChannel")
        onDestroy()
    }

    /**
     * Matches onPkClose, except that the modules receive onDestroy instead of onPkClose.
     */
    override fun onDestroy() {
        MLog.info(TAG, "$this,onDestroy")
        for ((_, module) in moduleMaps) {
            module.onDestroy()
        }
        moduleMaps.clear()
        hasInit = false
        val parent = parent
        if (parent != null && parent is ViewGroup) {
            parent.removeView(this)
        }
    }


    /**
     * return if current pk bar is landscape.
     *
     */
    private fun isLandScape(): Boolean {
        // Reads the screen orientation through ScreenUtils, not from this view's own
        // configuration.
        return ScreenUtils.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE
    }

}
