/*
 * Builds the two rows of a video share panel and publishes them through LiveData. loadShareItems
 * looks up the video's like state, clears the shared items list, fills it with a platform row and
 * an action row, and then publish hands that same list to liveItems. The platform row is fixed.
 * The action row depends on the like entity and on the isOwnSMFeed and shouldSubscribe flags.
 * Every item reports clicks through the caller's ItemClickCallback.
 */
package com.yy.yylite.asyncvideo.videoshare.panel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.yy.appbase.R
import com.yy.appbase.like.VideoLikeEntity
import com.yy.appbase.like.VideoLikeRepository
import com.yy.base.share.SharePlatform
import com.yy.base.utils.ResourceUtils
import com.yy.yylite.asyncvideo.videoshare.panel.view.HorizontalItem
import com.yy.yylite.asyncvideo.videoshare.panel.view.VerticalLineItem
import com.yy.yylite.baseapi.util.formatSimplifyNumForAll

class SharePanelModel {
    /**
     * A single list that is reused on every load. Observers receive this same instance, so a later
     * load changes the list they already hold.
     */
    private val items = ArrayList<VerticalLineItem>()
    /**
     * A MutableLiveData that keeps track of the observers added through observeForever.
     */
    val liveItems: MutableLiveData<List<VerticalLineItem>> =
        object : MutableLiveData<List<VerticalLineItem>>() {
            private val observers: MutableList<Observer<in List<VerticalLineItem>>> = mutableListOf()
            override fun observeForever(observer: Observer<in List<VerticalLineItem>>) {
                // When any observer is active, every observer this object previously registered
                // forever is removed before the new one is added. Observers added through
                // observe(owner) are not in the list and stay attached.
                if (hasActiveObservers()) {
                    observers.forEach { removeObserver(it) }
                    observers.clear()
                }
                super.observeForever(observer)
                observers.add(observer)
            }
        }

    /**
     * Rebuilds both rows and publishes them. Because publish uses the value setter, this must run
     * on the main thread, as LiveData requires.
     */
    fun loadShareItems(vid: String?, shouldSubscribe: Boolean, isOwnSMFeed: Boolean, itemClickListener: HorizontalItem.ItemClickCallback) {
        // vid may be null. A null result gives a zero-count, unliked like item.
        val likeEntity = VideoLikeRepository.getLikeEntity(vid)

        // Clearing first means repeated loads replace the two rows instead of adding more.
        items.clear()
        items.add(buildPlatformItems(itemClickListener))  // 构建第一行分享平台分享项
        items.add(buildActionItems(isOwnSMFeed, shouldSubscribe, likeEntity, itemClickListener))  // 构建第二行功能性分享项
        publish()
    }

    private fun publish() {
        // Assigns the list itself, not a copy.
        liveItems.value = items
    }

    /**
     * Returns a new forwarding object on each call, so every wrapped item gets its own callback
     * instance that delegates to the same caller callback.
     */
    private fun wrapClickListener(callback: HorizontalItem.ItemClickCallback): HorizontalItem.ItemClickCallback {
        return object : HorizontalItem.ItemClickCallback {
            override fun onItemClick(item: HorizontalItem) {
                callback.onItemClick(item)
            }
        }
    }

    /**
     * 平台分享项目
     */
    private fun buildPlatformItems(callback: HorizontalItem.ItemClickCallback): VerticalLineItem {
        // Six items in a fixed order. The last one is an ActionShareItem for COPY_URL, so it also
        // counts as a PlatformShareItem.
        val items = listOf(  // 微信、朋友圈、QQ、QZone、微博、复制链接
            PlatformShareItem(
                ResourceUtils.getString(R.string.share_item_weixin),
                R.drawable.share_weixin_icon,
                SharePlatform.Wechat,
                wrapClickListener(callback)
            ),
            PlatformShareItem(
                ResourceUtils.getString(R.string.share_item_weixin_friends),
                R.drawable.share_weixin_friend_icon,
                SharePlatform.WechatMoments,
                wrapClickListener(callback)
            ),
            PlatformShareItem(
                ResourceUtils.getString(R.string.share_item_qq),
                R.drawable.share_qq_icon,
                SharePlatform.QQ,
                wrapClickListener(callback)
            ),
            PlatformShareItem(
                ResourceUtils.getString(R.string.share_item_qq_zone),
                R.drawable.share_qq_qzone_icon,
                SharePlatform.QZone,
                wrapClickListener(callback)
            ),
            PlatformShareItem(
                ResourceUtils.getString(R.string.share_item_weibo),
                R.drawable.share_weibo_icon,
                SharePlatform.Sina_Weibo,
                wrapClickListener(callback)
            ),
            ActionShareItem(
                ResourceUtils.getString(R.string.share_item_copy_link),
                R.drawable.share_copy_link_icon,
                SharePlatform.COPY_URL,
                wrapClickListener(callback)
            )
        )
        return VerticalLineItem(items)
    }

    /**
     * Produces two or three items: the like item, then Subscribe or UnSubscribe only when
     * isOwnSMFeed is true, then Report, which is always present.
     */
    private fun buildActionItems(isOwnSMFeed: Boolean, shouldSubscribe: Boolean, likeEntity: VideoLikeEntity?, callback: HorizontalItem.ItemClickCallback): VerticalLineItem {
        val list = mutableListOf<HorizontalItem>()

        // 点赞（数）
        if (likeEntity != null) {
            // The label is "赞" followed by likeCount as formatted by formatSimplifyNumForAll.
            val displayStr =
                "赞" + formatSimplifyNumForAll(likeEntity.likeCount, false)
            list.add(
                LikeShareItem(
                    displayStr,
                    if (likeEntity.likeStatus == 0) {
                        // A likeStatus of 0 selects the normal icon. Any other value selects the
                        // pressed icon.
                        R.drawable.ic_share_like_normal
                    } else {
                        R.drawable.ic_share_like_press
                    },
                    likeEntity.likeStatus,
                    callback
                )
            )
        } else {
            // The fallback when there is no like entity: a bare label, the normal icon, and status
            // 0.
            list.add(
                LikeShareItem(
                    "赞",
                    R.drawable.ic_share_like_normal,
                    0,
                    callback
                )
            )
        }

        // 收藏
        if (isOwnSMFeed) {
            // If shouldSubscribe is true, the Subscribe item is offered. If it is false, the
            // UnSubscribe item is offered.
            list.add(
                if (shouldSubscribe)
                    ActionShareItem(
                        ResourceUtils.getString(R.string.share_item_subscribe),
                        R.drawable.share_subscribe_icon,
                        SharePlatform.Subscribe,
                        wrapClickListener(callback)
                    )
                else
                    ActionShareItem(
                        ResourceUtils.getString(R.string.share_item_unsubscribe),
                        R.drawable.share_unsubscribe_icon,
                        SharePlatform.UnSubscribe,
                        wrapClickListener(callback)
                    )
            )
        }


        // 举报
        list.add(
            ActionShareItem(
                ResourceUtils.getString(R.string.share_item_report),
                R.drawable.share_report_icon,
                SharePlatform.Report,
                wrapClickListener(callback)
            )
        )

        return VerticalLineItem(list)
    }

    /**
     * Open so that ActionShareItem can extend it. A check for PlatformShareItem therefore also
     * matches action items.
     */
    open class PlatformShareItem(name: String, iconRes: Int, val platform: SharePlatform, callback: HorizontalItem.ItemClickCallback?) : HorizontalItem(name, iconRes, callback)

    /**
     * Keeps the like status so a click handler can read it. The like item gets the caller's
     * callback directly, without a wrapper.
     */
    class LikeShareItem(name: String, iconRes: Int, val likeStatus: Int, callback: HorizontalItem.ItemClickCallback?) : HorizontalItem(name, iconRes, callback)

    /**
     * Passes platform to the parent's platform property, so action items expose it just like
     * platform items do.
     */
    class ActionShareItem(name: String, iconRes: Int, platform: SharePlatform, callback: HorizontalItem.ItemClickCallback?) : PlatformShareItem(name, iconRes, platform, callback)
}
