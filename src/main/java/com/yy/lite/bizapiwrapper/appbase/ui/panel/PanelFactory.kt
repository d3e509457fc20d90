/*
 * Builds or reuses one share panel per factory and routes a tapped platform to the caller's
 * delegate. showSharePanel picks a panel kind from the template number and creates a new panel
 * only when the held one is not added or differs in kind or style. It fills a new panel with six
 * platform items and the caller's listener, then shows it if asked. The shared click handler reads
 * the delegate and panel fields at tap time, so taps on a reused panel reach the latest delegate.
 */
package com.yy.lite.bizapiwrapper.appbase.ui.panel

import com.yy.appbase.ui.widget.ShareItem
import com.yy.base.share.SharePlatform
import com.yy.base.utils.ResourceUtils
import com.yy.framework.core.ui.dialog.panel.AbstractPanel
import com.yy.lite.bizapi.R

/**
 * Holds at most one share panel and reuses it across calls while it is shown and the requested
 * template still matches its type; a dismissed panel has dropped its items and click listener, so a
 * new one is built.
 */
class PanelFactory {
    private var mSharePanel: AbstractSharePanel? = null
    private var mShareItemDelegate: ShareDelegate? = null
    /**
     * True when the held panel was built with style 0L (templates 2 and 4), false for template 1's
     * default style, so templates 2 and 4 can reuse each other's panel.
     */
    private var mWhiteStyle = false
    /**
     * Forwards the tapped platform, then dismisses the held panel, so every tap closes it.
     */
    private val mShareLiveItemClick = object : IPanelItemClick {
        override fun onItemClicked(item: ShareItem, panel: AbstractPanel) {
            mShareItemDelegate?.onShare(item.sharePlatform)
            mSharePanel?.dismiss()
        }
    }

    fun showSharePanel(
        template: Int,
        shareItemDelegate: ShareDelegate,
        listener: AbstractPanel.IPanelListener?,
        showNow: Boolean = true): AbstractSharePanel? {
        var shouldCallUpdate = false
        // Replaced on every call, even when the panel is reused.
        mShareItemDelegate = shareItemDelegate
        // Any other template value builds nothing, so the held panel, or null, is shown and
        // returned as it is.
        when (template) {
            1 -> {
                // Example: while a template-2 panel is shown, mWhiteStyle is true, so a template-1
                // call rebuilds it with the default style.
                if (mSharePanel?.isAdded != true || mSharePanel !is VerticalBottomSharePanel || mWhiteStyle) {
                    mSharePanel = VerticalBottomSharePanel(mShareLiveItemClick)
                    mWhiteStyle = false
                    shouldCallUpdate = true
                }
            }
            2 -> {
                if (mSharePanel?.isAdded != true || mSharePanel !is VerticalBottomSharePanel || !mWhiteStyle) {
                    mSharePanel = VerticalBottomSharePanel(mShareLiveItemClick, 0L)
                    mWhiteStyle = true
                    shouldCallUpdate = true
                }
            }
            3 -> {
                // mWhiteStyle is left as it was, but a later template 1 or 2 call still rebuilds
                // because the held panel is not a VerticalBottomSharePanel.
                if (mSharePanel?.isAdded != true || mSharePanel !is LandscapeSharePanel) {
                    mSharePanel = LandscapeSharePanel(mShareLiveItemClick)
                    shouldCallUpdate = true
                }

            }
            4 -> {
                if (mSharePanel?.isAdded != true || mSharePanel !is VerticalBottomSharePanel || !mWhiteStyle) {
                    mSharePanel = VerticalBottomSharePanel(mShareLiveItemClick, 0L)
                    mWhiteStyle = true
                    shouldCallUpdate = true
                }
            }
        }
        // Only a new panel gets items and a listener, so on a reused panel the listener passed now
        // is not set.
        if (shouldCallUpdate) {
            val sharePlatforms = ArrayList<ShareItem>()
            sharePlatforms.add(obtain(R.drawable.share_weixin_icon, ResourceUtils.getString(R.string.share_item_weixin), SharePlatform.Wechat))
            sharePlatforms.add(obtain(R.drawable.share_weixin_friend_icon, ResourceUtils.getString(R.string.share_item_weixin_friends), SharePlatform.WechatMoments))
            sharePlatforms.add(obtain(R.drawable.share_qq_icon, ResourceUtils.getString(R.string.share_item_qq), SharePlatform.QQ))
            sharePlatforms.add(obtain(R.drawable.share_qq_qzone_icon, ResourceUtils.getString(R.string.share_item_qq_zone), SharePlatform.QZone))
            sharePlatforms.add(obtain(R.drawable.share_weibo_icon, ResourceUtils.getString(R.string.share_item_weibo), SharePlatform.Sina_Weibo))
            sharePlatforms.add(obtain(R.drawable.share_copy_link_icon, ResourceUtils.getString(R.string.share_item_copy_link), SharePlatform.COPY_URL))

            mSharePanel?.updateItems(sharePlatforms, ResourceUtils.getString(R.string.share_panel_title_special))
            mSharePanel?.listener = listener
        }
        // With showNow false the caller gets the panel unshown and must show it itself.
        if (showNow) {
            mSharePanel?.show()
        }
        return mSharePanel
    }

    interface ShareDelegate {
        fun onShare(platform: SharePlatform)
    }
}
