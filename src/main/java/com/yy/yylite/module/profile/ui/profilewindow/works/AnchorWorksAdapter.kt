/*
 * Shows an anchor's video works as a grid of cards and opens replay when one is tapped. The
 * adapter keeps a mixed list of items and binds each one, cast to VideoWorks, into a holder. The
 * holder sizes the thumbnail, fills in the title, watch count, duration and image, and reports
 * statistics events on bind, on exposure and on click. A tap is ignored if it comes within 250 ms
 * of the last tap and is blocked when there is no network. Otherwise it builds a playlist from
 * every IVideoWorks item and hands it to the presenter's gotoReplay with the tapped adapter
 * position. setItems replaces the list and addAll appends to it, but neither calls a notify
 * method, so the RecyclerView sees the change only once the caller notifies it.
 */
package com.yy.yylite.module.profile.ui.profilewindow.works

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.appbase.profile.anchor.IAnchorWorksPresenter
import com.yy.appbase.profile.entity.VideoWorks
import com.yy.base.env.RuntimeContext
import com.yy.base.image.RoundPressImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.KLog
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.FP
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.StringUtils
import com.yy.base.utils.TimeUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.lite.bizapiwrapper.appbase.profile.entity.IVideoWorks
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.live.base.utils.SingleToastUtil
import com.yy.yylite.R
import com.yy.yylite.baseapi.homepage.viewholder.IExposureViewHolder
import com.yy.yylite.baseapi.util.getVisibleRectOnScreenString
import com.yy.yylite.baseapi.util.isAllShowedInParentString
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import satellite.yy.com.Satellite

/**
 * 描述 : 主播的作品信息横幅
 */
internal class AnchorWorksAdapter(private val mContext: Context, private val mPresenter: IAnchorWorksPresenter) : RecyclerView.Adapter<AnchorWorksAdapter.AnchorWorksHolder>() {

    /**
     * The card width is half of the screen width minus 28dp, giving two columns. For example, with
     * a 1080px screen and 28dp as 84px: (1080 - 84) / 2 = 498.
     */
    private val mItemWidth: Int = (ResolutionUtils.getScreenWidth(mContext) - ResolutionUtils.dip2Px(28f)) / 2
    /**
     * The height uses a 16:9 ratio, but it divides before it multiplies, so it truncates early:
     * 498 / 16 = 31, then 31 * 9 = 279 rather than 280.
     */
    private val mItemHeight: Int = mItemWidth / 16 * 9
    private val mFirstRowTopMargin: Int = ResolutionUtils.dip2Px(10f)
    /**
     * Every element must be a VideoWorks by the time it is bound, because onBindViewHolder casts
     * it without a check.
     */
    private val mItems = ArrayList<Any>()

    internal inner class AnchorWorksHolder(var mItemView: View) : RecyclerView.ViewHolder(mItemView), IExposureViewHolder {

        var mVideoView: RoundPressImageView = mItemView.findViewById(R.id.iv_video)
        var mNameView: TextView = mItemView.findViewById<YYTextView>(R.id.tv_name)
        var mWatchCount: TextView = mItemView.findViewById<YYTextView>(R.id.tv_watch_count)
        var mTimeConsuming: TextView = itemView.findViewById<YYTextView>(R.id.tv_time_consuming)
        var mInfo: VideoWorks? = null
        // This captures the layout's own top margin before any bind changes it. A recycled holder
        // that once sat in the first row can then get it back. It is null when the params are not
        // RecyclerView.LayoutParams.
        private val mDefaultTopMargin: Int? = (mItemView.layoutParams as? RecyclerView.LayoutParams)?.topMargin

        init {
            // This assumes the inflated view already has layout params, which inflating against
            // the parent provides.
            mVideoView.layoutParams.width = mItemWidth
            mVideoView.layoutParams.height = mItemHeight
        }

        fun doBindViewHolder(worksInfo: VideoWorks, position: Int) {
            // Both branches are needed because holders are recycled. Without the else branch, a
            // holder moved out of the first row would keep the larger margin.
            if (position in 0..1) {//第一行的两个item加上上间隔
                (mItemView.layoutParams as? RecyclerView.LayoutParams)?.topMargin = mFirstRowTopMargin
            } else if (mDefaultTopMargin != null) {
                (mItemView.layoutParams as? RecyclerView.LayoutParams)?.topMargin = mDefaultTopMargin
            }
            mInfo = worksInfo
            // mInfo is assigned first because onModuleClick reads its fields from mInfo, not from
            // the argument.
            onModuleClick(worksInfo, position)
            mItemView.setOnClickListener(object : View.OnClickListener {
                // A new listener is set on every bind, so the debounce timer starts again from
                // zero after each rebind.
                private var lastClickTime = 0L

                override fun onClick(view: View) {
                    Satellite.trackView(view, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    // lastClickTime is updated even for aborted taps, so rapid tapping extends the
                    // block. Taps at 0, 200 and 400 ms: the first opens replay, and the other two
                    // are dropped because each gap is under 250 ms.
                    if (System.currentTimeMillis() - lastClickTime >= 250) {//所有item点击的250ms过滤，杜绝用户连续打开录播
                        if (!NetworkUtils.isNetworkAvailable(mContext)) {
                            SingleToastUtil.showToast(RuntimeContext.sApplicationContext.getString(R.string.str_network_not_capable))//网络错误
                        } else {
                            // The playlist holds all the list's IVideoWorks, not just the tapped
                            // item. The adapterPosition passed below indexes into it correctly
                            // only while every item is an IVideoWorks.
                            val works: List<IVideoWorks> = mItems.filterIsInstance<IVideoWorks>()
                            val asyncVideoInfos = works.map {
                                AsyncVideoInfo(it.resUrl, it.uid, it.worksType.toInt(), it.id, "", 3, null, -1)
                            }.toMutableList()
                            // A watch count that is not numeric, or that does not fit in an Int,
                            // is sent as 0.
                            mPresenter.gotoReplay(worksInfo.id, worksInfo.resUrl, worksInfo.uid, worksInfo.watchCount.toIntOrNull() ?: 0, 3, adapterPosition, asyncVideoInfos)
                            val worksType = worksInfo.worksType
                            // An extra event is reported only for works of type 2. The general
                            // click event below is sent for every tap that gets past the network
                            // check.
                            if (worksType.toInt() == 2) {
                                HiidoStatis.reportEvent(
                                        HiidoEvent.obtain()
                                                .eventId("55801").label("0002")
                                                .put("key1", "103")
                                )
                            }
                            HiidoStatis.reportEvent(
                                    HiidoEvent.obtain()
                                            .eventId("50901").label("0007")
                                            .put("key1", "${worksInfo.uid}")//主播UID
                                            .put("key2", worksInfo.id)
                                            .put("key3", worksInfo.worksType)
                            )
                        }
                    } else {
                        Log.d("ViewPlugin", "click abort!")
                    }
                    lastClickTime = System.currentTimeMillis()
                }
            })
            mWatchCount.visibility = View.VISIBLE
            mNameView.text = worksInfo.title
            // A count made only of digits is formatted by StringUtils.formatCount. Any other text
            // is shown as it is.
            if (TextUtils.isDigitsOnly(worksInfo.watchCount)) {
                mWatchCount.text = StringUtils.formatCount(worksInfo.watchCount.toLong())
            } else {
                mWatchCount.text = worksInfo.watchCount
            }
            // A duration that fails to parse is shown as a zero duration.
            val consumingTime = try {
                worksInfo.duration.toLong()
            } catch (e: Exception) {
                0L
            }
            mTimeConsuming.text = TimeUtils.formatToTimeConsuming(consumingTime)
            // The icon_default_live drawable is passed as the placeholder image for the thumbnail.
            ImageLoader.loadImage(mVideoView, worksInfo.imageUrl, R.drawable.icon_default_live)
        }

        // The index comes from the exposure caller. If the holder was never bound, mInfo is null
        // and its fields are reported as the text "null".
        override fun onExposure(index: Int) {
            KLog.i("AnchorWorksHolder") { "[onExposure] index = $index" }
            HiidoStatis.reportEvent(
                    HiidoEvent.obtain()
                            .eventId("50001").label("0002")
                            .put("key1", "inapp_personalworks")
                            .put("key2", "${mInfo?.uid}__${index}___")
                            .put("key3", (-400).toString())
                            .put("key9", "${mInfo?.id}")
                            .put("key10", "${mInfo?.watchCount}")
                            .put("key11", "${mInfo?.startTime}")
                            .put("key12", "${mInfo?.imageUrl}")
            )
        }

        // Nothing is reported for a null item. The reported values come from mInfo and the item
        // view's on-screen visibility at bind time.
        private fun onModuleClick(worksInfo: VideoWorks?, position: Int) {
            worksInfo?.let {
                HiidoStatis.reportEvent(
                        HiidoEvent.obtain().eventId("50002").label("0001")
                                .put("key1", "inapp_personalworks")
                                .put("key2", "${-400}")
                                .put("key4", "${mInfo?.id}")
                                .put("key5", "$position")
                                .put("key8", "${mInfo?.uid}")
                                .put("key10", "${mInfo?.worksType}")
                                .put("key12", "${mInfo?.watchCount}")
                                .put("key13", "${mInfo?.startTime}")
                                .put("key14", mItemView.getVisibleRectOnScreenString())
                                .put("key15", mItemView.isAllShowedInParentString())
                )
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnchorWorksHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_profile_works, parent, false)
        return AnchorWorksHolder(view)
    }

    override fun onBindViewHolder(holder: AnchorWorksHolder, position: Int) {
        val any = mItems[position]
        // The position passed in is also used for the first-row margin check and the bind event.
        holder.doBindViewHolder(any as VideoWorks, position)
    }

    override fun getItemCount(): Int {
        return FP.size(mItems)
    }

    fun setItems(items: List<Any>) {
        // The list is cleared before the empty check, so passing an empty list removes all items.
        mItems.clear()
        if (FP.empty(items)) {
            return
        }
        mItems.addAll(items)
    }

    /**
     * Empty input leaves the current items unchanged. Otherwise the new items are added after the
     * existing ones.
     */
    fun addAll(items: List<Any>) {
        if (FP.empty(items)) {
            return
        }
        mItems.addAll(items)
    }
}
