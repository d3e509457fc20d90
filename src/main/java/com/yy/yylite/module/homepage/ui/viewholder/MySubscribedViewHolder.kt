/*
 * Shows one entry of a subscribed-anchors list in a home page row. initView stores the row's
 * context and looks up its child views once, and bindViewHolder then fills those views from the
 * item's data and sets the click handlers. Tapping the avatar opens the anchor page. Tapping the
 * row first sends a statistics event and then opens the live room with this holder's position, tab
 * and sub-tab info. The view type and position from the last bind are kept in fields for later
 * calls.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.content.Context
import android.view.View
import com.yy.appbase.live.data.LiveItemData
import com.yy.base.image.CircleImageView
import com.yy.base.image.RoundPressImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.Logger
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.TimeUtils
import com.yy.yylite.R
import com.yy.yylite.commonbase.hiido.HiidoEventContent
import com.yy.yylite.commonbase.hiido.HiidoReporter
import com.yy.yylite.module.homepage.HomepageLiveActions
import com.yy.yylite.module.homepage.LiveClickParamBuilder
import com.yy.yylite.module.homepage.model.livedata.MySubscribedListItemInfo

class MySubscribedViewHolder(view: View) : BaseLivingViewHolder(view) {

    /**
     * Set in initView and dereferenced with !! during bind, so initView has to run before
     * bindViewHolder.
     */
    private var context: Context? = null

    private var rootView: View? = null

    //封面
    private var coverImage: RoundPressImageView? = null

    //标题
    private var titleView: YYTextView? = null

    //在线人数
    private var onlineNumView: YYTextView? = null

    //头像
    private var anchorHeadIcon: CircleImageView? = null

    //名字
    private var anchorNameView: YYTextView? = null

    //直播时长
    private var livingTimeView: YYTextView? = null

    /**
     * Copied from the last bound item; before any bind it stays 0, which getViewType then returns.
     */
    private var viewType = 0

    private var position = 0

    override fun initView(parent: View) {
        context = parent.context
        rootView = parent
        findViews(rootView)
    }

    /**
     * A null item changes nothing, so the views keep the text, images and listeners of the
     * previous bind.
     */
    override fun bindViewHolder(info: LiveItemData?) {
        if (info != null) {
            viewType = info.viewType
            position = info.position
            // The cast requires the item's data to be a MySubscribedListItemInfo; any other type
            // throws here.
            val itemInfo = info.data as MySubscribedListItemInfo
            ImageLoader.loadImage(coverImage, itemInfo.img, R.drawable.mobile_live_topic_default_bg, false)
            ImageLoader.loadPortrait(anchorHeadIcon, itemInfo.avatar, R.drawable.default_portrait);
            anchorNameView?.setText(itemInfo.name)
            titleView?.setText(itemInfo.desc + "  ")
            // For example, 1200 users shows as "1200 人在线".
            onlineNumView?.setText("${itemInfo.users} 人在线")
            livingTimeView?.setText(TimeUtils.formatLiveDuration(itemInfo.liveTime))
            anchorHeadIcon?.setOnClickListener {
                HomepageLiveActions.openAnchorPage(itemInfo.uid)
            }
            // Listeners are replaced on every bind, so a reused row opens its current item;
            // position is read from the field at click time, which is the latest bound value.
            rootView?.setOnClickListener {
                reportSubscribeClickHiido(itemInfo.uid, itemInfo.sid)
                HomepageLiveActions.openLiveRoom(LiveClickParamBuilder.create()
                        .view(rootView)
                        .from(2019)
                        .position(position)
                        .subPosition(0)
                        .data(itemInfo)
                        .tabInfo(getTabInfo())
                        .subTabInfo(getSubTabInfo())
                        .extras(null)
                        .build())
            }
            coverImage?.setPressedDrawable(context!!.resources.getDrawable(R.drawable.home_page_my_subscribe_item_portrait_bg))
        }
    }

    override fun getViewType(): Int {
        return viewType
    }

    private fun findViews(view: View?) {
        if (view != null) {
            coverImage = view.findViewById(R.id.item_my_subscribed_cover)
            titleView = view.findViewById(R.id.item_my_subscribed_title)
            onlineNumView = view.findViewById(R.id.item_my_subscribed_online_num)
            anchorHeadIcon = view.findViewById(R.id.item_my_subscribed_anchor_head_icon)
            anchorNameView = view.findViewById(R.id.item_my_subscribed_anchor_name)
            livingTimeView = view.findViewById(R.id.item_my_subscribed_living_time_length)
        }
    }

    //点击关注列表中的某一项时打点，key1为uid，key2为sid
    private fun reportSubscribeClickHiido(uid: Long, sid: Long) {
        Logger.info("MySubscribedViewHolder", "clickSubscribeListItemHiidoReport")
        HiidoReporter.report(
                HiidoEventContent.obtain()
                        .eventId("55001")
                        .label("0006")
                        .put("key1", "$uid")
                        .put("key2", "$sid")
        )
    }
}
