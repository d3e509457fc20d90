/*
 * Base frame for PK modules that waits until it is first attached to a window before building its
 * content. It then inflates an optional layout and calls onViewCreated once. The default
 * IChannelPkModule handlers only log, and both onDestroy and onPkClose remove the view from its
 * parent.
 */
package com.yy.live.module.channelpk.pkbar

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yy.base.logger.KLog
import com.yy.base.utils.ScreenUtils
import com.yy.live.module.channelpk.core.ChannelPkNotifyInfo

/**
 * 渠道 PK 模块基类
 */
abstract class BaseChannelPkModule : FrameLayout, IChannelPkModule {

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    /**
     *是否创建过视图，如果创建过，将不会再创建
     */
    private var isViewCreated = false

    fun isViewCreated(): Boolean {
        return isViewCreated
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        KLog.i(TAG) { "$this,onAttachedToWindow" }
        init(context)
    }

    private fun init(context: Context) {
        // The flag is set before inflating, so re-attaching after a detach never inflates a second
        // copy or calls onViewCreated again.
        if (!isViewCreated) {
            isViewCreated = true
            // -1 means there is no layout to inflate. Subclasses then add their children in
            // onViewCreated instead.
            if (onGetLayoutResId() != -1) {
                LayoutInflater.from(context).inflate(onGetLayoutResId(), this, true)
            }
            onViewCreated(this)
        }
    }

    /**
     * 此方法一般在 onAttachedToWindow 调用之后
     * 初始化 View
     */
    open fun onViewCreated(view: View) {
        KLog.i(TAG) { "$this,onViewCreated" }
    }

    /**
     * 获取视图的 layoutId 方法不是抽象方法，不是所有朋友都需要用layoutId 方式实现
     */
    open fun onGetLayoutResId(): Int {
        return -1
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        KLog.i(TAG) { "$this,onDetachedFromWindow" }
    }

    override fun onPkStart(info: ChannelPkNotifyInfo?) {
        KLog.d(TAG) { "$this,onPkStart，info=$info" }
    }

    override fun onPKProcess(info: ChannelPkNotifyInfo?) {
        KLog.d(TAG) { "$this,onPKProcess，info=$info" }
    }

    override fun onPkEnd(info: ChannelPkNotifyInfo?) {
        KLog.d(TAG) { "$this,onPkEnd，info=$info" }
    }

    override fun onLiveVideoSee() {
        KLog.i(TAG) { "$this,onLiveVideoSee" }
    }

    override fun viewType(): ChannelPkModuleViewType {
        // Modules sit inside the video area unless a subclass overrides this.
        return ChannelPkModuleViewType.INSIDE_VIDEO
    }

    override fun onOrientationChanged(isSwitchToLandscape: Boolean) {
        KLog.i(TAG) { "$this,onOrientationChanged,isSwitchToLandscape=$isSwitchToLandscape" }
    }

    open override fun onDestroy() {
        KLog.i(TAG) { "$this,onDestroy" }
        // Removing the view from its parent detaches it. The built content stays, so a later
        // re-attach reuses it as is.
        if (parent != null && parent is ViewGroup) {
            (parent as ViewGroup).removeView(this)
        }
    }

    open fun isLandScape(): Boolean {
        return ScreenUtils.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun onPkClose() {
        if (parent != null && parent is ViewGroup) {
            (parent as ViewGroup).removeView(this)
        }
    }

    companion object {
        private const val TAG = "BaseChannelPkModule"
    }
}
