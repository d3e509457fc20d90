/*
 * Builds one share panel, caches it across calls and routes platform taps back to a controller.
 * createSharePanel stores the controller and panel layer in object-level fields and picks a click
 * listener by business type. It builds a new panel only when the requested layout differs from the
 * cached one. A new panel gets six share platforms, a title and the caller's callback, while a
 * reused panel keeps its old data, listener and callback.
 */
package com.yy.appbase.ui.panel

import android.content.Context
import android.os.Message
import com.yy.appbase.R
import com.yy.appbase.share.ShareItem
import com.yy.base.utils.ResourceUtils
import com.yy.framework.core.BaseController
import com.yy.framework.core.MessageIds
import com.yy.framework.core.ui.BasePanel
import com.yy.framework.core.ui.PanelLayer

object PanelFactory {
    enum class BizType {
        BIZ_LIVE, BIZ_ASYNC_VIDEO
    }

    /**
     * Shared by every caller and replaced only when the requested layout no longer matches.
     */
    private var sharePanel: AbstractSharePanel? = null
    private var controller: BaseController? = null
    private var panelLayer: PanelLayer? = null
    /**
     * Updated only when a panel is built, so it stays 0 until the first build.
     */
    private var sharePanelFlag = 0

    /**
     * Reads controller and panelLayer when a tap happens, so a later call to createSharePanel
     * redirects taps on an existing panel to the newest controller.
     */
    private val liveListener = object : PlatformClickListener {
        override fun onPlatformClick(platform: Int, panel: BasePanel?) {
            val msg = Message.obtain()
            msg.what = MessageIds.SHARE_CLICK_PLATFORM
            msg.arg1 = platform
            controller?.sendMessageSync(msg)
            panelLayer?.hidePanel(sharePanel, true)
        }
    }

    private val asyncVideoListener = object : PlatformClickListener {
        override fun onPlatformClick(platform: Int, panel: BasePanel?) {
            val msg = Message.obtain()
            msg.what = MessageIds.ASYNC_VIDEO_SHARE_CLICK_PLATFORM
            msg.arg1 = platform
            controller?.sendMessageSync(msg)
            panelLayer?.hidePanel(sharePanel, true)
        }
    }

    /**
     * 创建分享面板
     *
     * @param bizType 业务类型
     */
    fun createSharePanel(platformFlag: Int, context: Context,
                         controller: BaseController, panelLayer: PanelLayer,
                         panelCallback: BasePanel.PanelListener?, bizType: BizType): AbstractSharePanel? {
        // Overwritten on every call, even when the cached panel is reused.
        panelLayer.apply {
            PanelFactory.panelLayer = this
            PanelFactory.controller = controller
        }
        var needUpdateData = false
        // Only a newly built panel receives this listener, so changing bizType alone keeps the old
        // message id on a reused panel.
        val listener = when (bizType) {
            BizType.BIZ_LIVE -> liveListener
            BizType.BIZ_ASYNC_VIDEO -> asyncVideoListener
        }
        when (platformFlag) {
            1 -> {
                // Example: flag 1, then 2, then 2 builds, rebuilds (with the extra 0 argument),
                // then reuses.
                if (sharePanel !is DefaultSharePanel || sharePanelFlag != 1) {
                    sharePanel = DefaultSharePanel(context, listener)
                    needUpdateData = true
                }
            }
            2 -> {
                if (sharePanel !is DefaultSharePanel || sharePanelFlag != 2) {
                    sharePanel = DefaultSharePanel(context, listener, 0)
                    needUpdateData = true
                }
            }
            3 -> {
                // A cached SecondarySharePanel is reused without checking sharePanelFlag.
                if (sharePanel !is SecondarySharePanel) {
                    sharePanel = SecondarySharePanel(context, listener)
                    needUpdateData = true
                }
            }
            else -> {}
        }
        if (needUpdateData) {
            sharePanelFlag = platformFlag
            val list = mutableListOf<ShareItem?>()
            list.add(ShareItem.create(SharePlatform.WEIXIN,
                R.drawable.share_weixin_icon,
                ResourceUtils.getString(R.string.share_item_weixin)))// 微信
            list.add(ShareItem.create(SharePlatform.WEIXIN_FRIENDS,
                R.drawable.share_weixin_friend_icon,
                ResourceUtils.getString(R.string.share_item_weixin_friends)))// 朋友圈
            list.add(ShareItem.create(SharePlatform.QQ,
                R.drawable.share_qq_icon,
                ResourceUtils.getString(R.string.share_item_qq)))// QQ
            list.add(ShareItem.create(SharePlatform.QQ_ZONE,
                R.drawable.share_qq_qzone_icon,
                ResourceUtils.getString(R.string.share_item_qq_zone)))// QQ 空间
            list.add(ShareItem.create(SharePlatform.WEIBO,
                R.drawable.share_weibo_icon,
                ResourceUtils.getString(R.string.share_item_weibo)))// 微博
            list.add(ShareItem.create(SharePlatform.COPY_LINK,
                R.drawable.share_copy_link_icon,
                ResourceUtils.getString(R.string.share_item_copy_link)))// 复制链接
            sharePanel?.setData(list, ResourceUtils.getString(R.string.share_panel_title_special))
            sharePanel?.setListener(panelCallback)
        }
        // Returns the cached instance, so repeated calls may return the same panel.
        return sharePanel
    }
}
