/*
 * Binds a fixed list of AnchorWorkItemData rows to a RecyclerView and picks each row's layout and
 * binding from its rowType. The row kinds are an anchor header, a true-love entry, video works,
 * and loading, empty and timeout status rows. The first list element is captured as
 * mAnchorDetailHeader. It supplies the anchor id for header clicks, the subscribed flag for the
 * follow button, and the id for the own-profile check. Clicks on rows go through onItemClick to
 * the constructor lambdas. Two medal image views are created lazily, cached in fields, and moved
 * into whichever header layout is being bound.
 */
package com.yy.live.module.program.view.anchorwork

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.yy.appbase.ui.widget.status.CommonStatusLayout
import com.yy.base.image.CircleImageView
import com.yy.base.image.RecycleImageView
import com.yy.base.image.RoundPressImageView
import com.yy.base.imageloader.ImageConfig
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.KLog
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.convertCount
import com.yy.base.utils.convertDate
import com.yy.base.utils.convertDuration
import com.yy.base.yyprotocol.Uint32
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory
import com.yy.lite.bizapiwrapper.appbase.util.formatIntAge
import com.yy.lite.bizapiwrapper.appbase.util.inflate
import com.yy.lite.bizapiwrapper.appbase.util.useDINFont
import com.yy.lite.plugin.live.R
import com.yy.live.base.TaskCommon
import com.yy.live.module.channel.topbar.views.LiveFollowOrLoveView
import com.yy.live.module.task.MedalModel
import com.yy.live.module.task.protocol.TaskProtocol
import com.garvato.core.user.Gender

private const val TAG = "AnchorListAdapter"

/**
 *    fun:主播的主页的作品列表适配器
 */
class AnchorListAdapter(// 作品列表
        val mShowList: List<AnchorWorkItemData>, // 视频被点击
        private val mVideoClick: (AnchorWorkItemData, Int) -> Unit, // 主播头像被点击
        private val mIconClick: (Long) -> Unit,
        // 订阅按钮被点击.
        private val mSubscribeBtnClick: (Boolean?) -> Unit,
        //真爱勋章点击
        private val mTrueLoveClicked: (Unit) -> Unit) : RecyclerView.Adapter<AnchorListAdapter.Holder>() {

    // 最新的主播信息
    private var mAnchorDetailHeader: AnchorWorkItemData

    /**
     * One shared view for each of the two medal ids this adapter renders. Each is created on first
     * need in setMedalImage and then moved between header layouts, instead of creating a new view
     * on every bind.
     */
    private var medal200101: RecycleImageView? = null
    private var medal200102: RecycleImageView? = null
    /**
     * mShowList must have at least one element: building the adapter from an empty list throws
     * IndexOutOfBoundsException here.
     */
    init {
        mAnchorDetailHeader = mShowList[0]
    }


    /**
     * Loading, empty and timeout rows share one status layout and are told apart only in
     * onBindViewHolder. Any type not listed falls through to the works-item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val type = RowType.from(viewType)
        val view = when(type) {
            RowType.ANCHOR_INFO_HEADER -> parent.inflate(R.layout.live_item_anchor_header_info)
            RowType.TIPS_MORE_WORKS    -> parent.inflate(R.layout.live_item_header_place_holder)
            RowType.TIPS_SHOW_LOADING,
            RowType.TIPS_SHOW_EMPTY,
            RowType.TIPS_NETWORK_TIMEOUT-> parent.inflate(R.layout.pull_to_refresh_status_layout)
            RowType.ANCHOR_TRUE_LOVE_INFO -> parent.inflate(R.layout.live_item_anchor_true_love_info)
            else -> parent.inflate(R.layout.live_item_anchor_works_item)

        }
        val viewHolder = Holder(view)
        viewHolder.itemView.setOnClickListener { v ->
            val adapterPosition = viewHolder.adapterPosition
            // adapterPosition is -1 when the holder has no current position, for example while its
            // row is being removed, so the click is ignored.
            if (adapterPosition == -1){
                return@setOnClickListener
            }
            onItemClick(v, adapterPosition)
        }
        // The follow-button listener is attached once for each header holder here, not on every
        // bind. It reads mAnchorDetailHeader at click time, so it picks up the change after
        // resetAnchorDetailHeader.
        if (type == RowType.ANCHOR_INFO_HEADER) {
            customHeaderViewClick(viewHolder.itemView)
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return mShowList.size
    }

    /**
     * The view type is the row's rowType.value, and both onCreateViewHolder and onBindViewHolder
     * turn it back into a type with RowType.from.
     */
    override fun getItemViewType(position: Int): Int {
        return mShowList[position].rowType.value
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val data = mShowList[position]
        // Overwritten with the current time on every bind, so it records the latest time the row
        // was bound, not the first.
        data.startshowtime = System.currentTimeMillis()
        val type = RowType.from(holder.itemViewType)
        when(type) {
            RowType.VIDEO_ANCHOR_WORK -> bindVideoInfo(data, holder)
            RowType.ANCHOR_INFO_HEADER -> bindAnchorInfoHeader(data, holder)
            // Only the loading row drives the status layout's own showLoading. The empty and
            // timeout rows just set the icon and tip text on the shared layout.
            RowType.TIPS_SHOW_LOADING -> {
                val status_layout = holder.itemView.findViewById<CommonStatusLayout>(R.id.status_layout)
                status_layout.showLoading()
            }
            RowType.TIPS_SHOW_EMPTY -> {
                holder.itemView.findViewById<ImageView>(R.id.mStatusLayoutIcon).setImageResource(R.drawable.icon_no_data_status)
                holder.itemView.findViewById<TextView>(R.id.mStatusLayoutTip).setText(R.string.live_status_no_data)
            }
            RowType.ANCHOR_TRUE_LOVE_INFO -> bindAnchorTrueLoveInfo(data, holder)
            RowType.TIPS_NETWORK_TIMEOUT -> {
                holder.itemView.findViewById<ImageView>(R.id.mStatusLayoutIcon).setImageResource(R.drawable.icon_error)
                holder.itemView.findViewById<TextView>(R.id.mStatusLayoutTip).setText(R.string.pull_to_refresh_network_error)
            }
            else -> {
            }
        }
    }

    /**
     * Passes the captured header's anchorSubscribed, not the bound item's, at the moment of the
     * click.
     */
    private fun customHeaderViewClick(view: View) {
        view.findViewById<View>(R.id.followBtn).setOnClickListener { mSubscribeBtnClick.invoke(mAnchorDetailHeader.anchorSubscribed) }
    }

    /**
     * Reads element 0 again. Without this call, the field keeps the old instance after the list's
     * first element has been replaced.
     */
    fun resetAnchorDetailHeader() {
        mAnchorDetailHeader = mShowList[0]
    }

    private fun bindVideoInfo(item: AnchorWorkItemData, holder: Holder) {
        val videoTitle = item.title
        holder.itemView.findViewById<TextView>(R.id.mVideoTitle).text = videoTitle
        val watchCountStr = "播放: " + item.watchCount.convertCount()
        holder.itemView.findViewById<TextView>(R.id.mWatchCount).text = watchCountStr
        val imgUrl = item.imageUrl
        ImageLoader.loadImage(holder.itemView.findViewById<RoundPressImageView>(R.id.mVideoImage) as ImageView, imgUrl, R.drawable.icon_default_live)
        val duration = item.duration
        holder.itemView.findViewById<TextView>(R.id.mVideoTimeDuration).text = duration.convertDuration()
        val videoType = item.videoType
        val viewVideoType = holder.itemView.findViewById<TextView>(R.id.mVideoType)
        // Only "0", "1" and "2" map to a label; any other videoType leaves the TextView's text
        // unchanged.
        if ("0" == videoType) {
            viewVideoType.setText(R.string.live_video_type_shenqu)
        } else if ("1" == videoType) {
            viewVideoType.setText(R.string.live_video_type_replay)
        } else if ("2" == videoType) {
            viewVideoType.setText(R.string.live_video_type_short_video)
        }
        val startTime = item.startTime
        holder.itemView.findViewById<TextView>(R.id.mVideoUploadTime).text = startTime.convertDate()
    }


    private fun bindAnchorInfoHeader(item: AnchorWorkItemData, holder: Holder) {
        val view = holder.itemView
        val fixSize = 10

        val anchorName = item.anchorName
        // Names longer than 10 characters are cut and given "...": a 12-character name becomes its
        // first 10 characters plus "...", while a 10-character name is shown as is.
        val anchorNameValite = fixedInSize(anchorName,fixSize)
        view.findViewById<TextView>(R.id.nameTv).text = anchorNameValite

        //设置性别、年龄
        val genderAndAge = view.findViewById<TextView>(R.id.anchor_info_distance)
        // A birthday of 0 hides the gender/age badge. Otherwise the age text is always set;
        // Gender.Unknown hides the badge, and any other gender value leaves its visibility as it
        // was.
        if (item.birthday!=0){
            when (item.gander) {
                Gender.Male -> {
                    genderAndAge.setBackgroundResource(R.drawable.live_bg_personal_page_male)
                    genderAndAge.visibility = View.VISIBLE
                }
                Gender.Female -> {
                    genderAndAge.setBackgroundResource(R.drawable.live_bg_personal_page_female)
                    genderAndAge.visibility = View.VISIBLE
                }
                Gender.Unknown -> genderAndAge.visibility = View.GONE
                else -> {
                }
            }
            genderAndAge.text = formatIntAge(item.birthday)
        }else{
            genderAndAge.visibility = View.GONE
        }

        //设置贵族图标
        val nobleIv = view.findViewById<YYImageView>(R.id.nobleIv)
        // The noble icon appears only when nobleType > 0 and nobleLevel != -1. Types below 1000
        // choose the resource by type alone, and 1000 and above by type and level: type 5 with
        // level 3 calls vulgarResIds2(5), while type 1001 with level 3 calls vulgarResIds(1001,
        // 3).
        if (item.nobleType > 0 && item.nobleLevel!= -1) {
            nobleIv.visibility = View.VISIBLE
            ImageLoader.loadImageBackgroundResource(
                    if (item.nobleType < 1000) TaskCommon.vulgarResIds2(item.nobleType.toInt()) else TaskCommon.vulgarResIds(item.nobleType.toInt(), item.nobleLevel),
                    nobleIv,
                    ImageConfig.defaultImageConfig()
            )
        } else {
            nobleIv.visibility = View.GONE
        }







        //设置勋章 和地址
        item.medalIdList.takeIf {it.isNotEmpty()}?.also {

            val horizontal_medal_iv= view.findViewById<YYLinearLayout>(R.id.horizontal_medal);

            //为了避免添加过多的view
            horizontal_medal_iv.visibility = View.VISIBLE
            // Both cached medal views are hidden before the loop, so a medal this item lacks does
            // not stay visible from an earlier bind.
            medal200101?.visibility = View.GONE
            medal200102?.visibility = View.GONE

            var index = 0
            for(medal : Uint32 in it){
                // Only the ids 200101 and 200102 are rendered; any other id is skipped before
                // index is advanced.
                if (medal.toInt() != 200101 && medal.toInt()!= 200102){
                    continue
                }
                val medalIdUrl = MedalModel.INSTANCE.getMedalIdUrl(medal.toInt(), TaskProtocol.MEDAL_TYPE.MOB_DATA_CARD)
                setMedalImage(horizontal_medal_iv,index,medalIdUrl,medal.toInt())
                index += 1
            }
        } ?: run {
            // An empty medal list makes takeIf return null, so this branch hides the medal row and
            // both cached views.
            view.findViewById<YYLinearLayout>(R.id.horizontal_medal).visibility = View.GONE
            medal200101?.visibility = View.GONE
            medal200102?.visibility = View.GONE
        }

        //设置粉丝数
        val anchorFansTV  = view.findViewById<TextView>(R.id.fansNumTv)
        val anchorFansStr = anchorFansTV.getResources().getString(R.string.live_fans_count_format2)
        // The localized format string receives the converted fan count as its only argument.
        anchorFansTV.text = String.format(anchorFansStr,item.anchorFans.convertCount())

        val anchorLocationTV = view.findViewById<TextView>(R.id.anchor_city)
        //ID
        val anchorIdTV  = view.findViewById<TextView>(R.id.anchor_id)
        anchorIdTV.useDINFont()
        val anchorIDStr = "ID:" + item.anchorId
        anchorIdTV.text = anchorIDStr
        anchorLocationTV.useDINFont()

        // The city is shown only when both city and distance are non-empty; otherwise the fixed
        // placeholder text is used. For example, a set city with a null distance still shows the
        // placeholder.
        if (item.city.isNullOrEmpty() || item.distance.isNullOrEmpty()){
            //可能在火星
            anchorLocationTV.text  = "可能在火星"
        }else{
            anchorLocationTV.text = item.city
        }
        val imageUrl = item.imageUrl
        FaceHelperFactory.loadFace(imageUrl, item.imageIndex, view.findViewById<CircleImageView>(R.id.headIv) as RecycleImageView, R.drawable.default_portrait)
        //简介
        view.findViewById<TextView>(R.id.anchorSignTv).text =  if(item.anchoSign.isEmpty())  holder.itemView.getContext().getText(R.string.default_sign) else item.anchoSign
        
        // The as? cast means a followBtn that is not a LiveFollowOrLoveView is left untouched.
        // When the header's anchor is the logged-in user, the button becomes INVISIBLE, so it
        // keeps its space instead of collapsing.
        val followView = view.findViewById<View>(R.id.followBtn) as? LiveFollowOrLoveView
        followView?.let {
            if (mAnchorDetailHeader.anchorId != LoginUtil.getUid()){
                it.visibility = View.VISIBLE
                changeStatus(it, item.anchorSubscribed)
            }else{
                it.visibility = View.INVISIBLE
            }
        }

        //真爱勋章
        view.findViewById<RecycleImageView>(R.id.true_love_medal_iv)!!.let {
            // Logs the medal URL on every header bind, then loads it with
            // live_xunzhang_default_bitmap passed as the default resource.
            KLog.i("AnchorListAdapter") {
                "load image:${item.trueLoveMedal}"
            }
            ImageLoader.loadImage(it,item.trueLoveMedal,R.drawable.live_xunzhang_default_bitmap)
        }
    }


    /**
     * isTrueLove shows the entrance tip. Otherwise a trueLoveNum other than -1 is put before the
     * number tip, so 25 gives "25" followed by that string, and -1 uses the tip without a number.
     */
    private fun bindAnchorTrueLoveInfo(item: AnchorWorkItemData, holder: Holder) {
        val view = holder.itemView

        view.findViewById<TextView>(R.id.true_love_info_text)!!.let{
            if (!item.isTrueLove){
                if (item.trueLoveNum != -1){
                    it.text = "${item.trueLoveNum}${ResourceUtils.getString(R.string.true_love_entrance_tip_number)}"
                }else{
                    it.text = ResourceUtils.getString(R.string.true_love_entrance_tip_without_number)
                }
            }else{
                it.text = ResourceUtils.getString(R.string.true_love_entrance_tip)
            }
        }
    }

    /**
     * For either known id, the view is created once, moved into this layout if its parent is a
     * different one (such as another header holder's layout), made visible and loaded. For any
     * other id, imageView stays null and nothing is loaded.
     */
    private fun setMedalImage(layout: YYLinearLayout, pos: Int, medalUrl: String, medalId: Int) {
        var imageView: RecycleImageView? = null
        if (medalId == 200101) {
            if (medal200101 == null) {
                medal200101 = RecycleImageView(layout.context)
            }
            if (medal200101?.parent != layout){
                addImageViewToMedalLayout(layout, medal200101)
            }
            medal200101?.let {
                it.visibility = View.VISIBLE
                imageView = it
            }
        }

        if (medalId == 200102) {
            if (medal200102 == null) {
                medal200102 = RecycleImageView(layout.context)
            }
            if (medal200102?.parent != layout){
                addImageViewToMedalLayout(layout, medal200102)
            }
            medal200102?.let {
                it.visibility = View.VISIBLE
                imageView = it
            }
        }

        if (imageView != null) {
            ImageLoader.loadImage(imageView as? ImageView, medalUrl, R.drawable.live_xunzhang_default_bitmap)
        }
    }

    private fun addImageViewToMedalLayout(layout: YYLinearLayout, imageView: RecycleImageView?) {

        // A View can have only one parent, and addView throws IllegalStateException otherwise, so
        // the view is detached from its old parent before being added as an 18dp square with a 2dp
        // right margin.
        val parent = imageView?.parent as? ViewGroup
        parent?.removeView(imageView)
        val size = ResolutionUtils.dip2Px(18f)
        val params =  LinearLayout.LayoutParams(size,size)
        params.rightMargin = ResolutionUtils.dip2Px(2f)
        layout.addView(imageView, params)
    }

    private fun changeStatus(subscribeBtn: LiveFollowOrLoveView, isSubscribed: Boolean?) {
        // The only caller passes the non-null anchorSubscribed. A subscribed row calls
        // switchToUnFollowAnchor, and an unsubscribed row calls switchToFollowAnchor.
        if (isSubscribed!!) {
            subscribeBtn.switchToUnFollowAnchor()
        } else {
            subscribeBtn.switchToFollowAnchor()
        }
    }

    /**
     * Video rows get their own item and position. The header row sends the captured header's
     * anchorId, not the clicked item's. The true-love row invokes its lambda with Unit, and status
     * rows do nothing.
     */
    fun onItemClick(itemView: View, position: Int) {
        val rowType = mShowList[position].rowType
        when(rowType) {
            RowType.VIDEO_ANCHOR_WORK -> mVideoClick.invoke(mShowList[position],position)
            RowType.ANCHOR_INFO_HEADER -> mIconClick.invoke(mAnchorDetailHeader.anchorId)
            RowType.ANCHOR_TRUE_LOVE_INFO ->  mTrueLoveClicked.invoke(Unit)
            else -> {
            }
        }
    }

    private fun fixedInSize(inputString: String, size: Int): String {
        if (inputString.length > size) {
            val newString = inputString.substring(0, size) + "..."
            return newString
        }
        return inputString
    }


    /**
     * A bare holder with no cached views: every bind looks its views up with findViewById.
     */
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
