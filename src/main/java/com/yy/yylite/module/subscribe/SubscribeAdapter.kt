/*
 * Shows a user's subscribed anchors in a RecyclerView, binding each SubscribeInfo to a row with a
 * portrait, an auth badge, a name, a fan count and either a live icon or a video tag. Rows come in
 * through setData and addAll, which do not refresh the view, while clear and onUnSubscribe do.
 * Taps go to onItemClickedListener, the presenter or onDataClearCallback. Each tap listener
 * ignores a tap that comes within 250 ms of its previous one.
 */
package com.yy.yylite.module.subscribe

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.yy.appbase.subscribe.SubscribeInfo
import com.yy.appbase.ui.widget.BaseRecyclerViewAdapter
import com.yy.base.image.CircleImageView
import com.yy.base.image.RecycleImageView
import com.yy.base.imageloader.ImageConfig
import com.yy.base.utils.FP
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory
import com.yy.yylite.R
import com.yy.yylite.module.profile.UniversalCallback
import satellite.yy.com.Satellite

/**
 * fromUid is compared with the logged-in uid once, at construction, to decide whether the owner's
 * controls are shown.
 */
class SubscribeAdapter(private val context: Context, private val fromUid: Long, private val presenter: ISubscribePresenter?) : BaseRecyclerViewAdapter<SubscribeAdapter.ViewHolder>() {
    /**
     * Receives code 2 with the item when "more" is tapped, code 1 after a row is removed, and code
     * 0 once that removal leaves the list empty.
     */
    var onDataClearCallback: UniversalCallback<Int>? = null
    private var mSubscribeList: MutableList<SubscribeInfo>
    var onItemClickedListener: SubscribeAdapter.OnItemClickedListener? = null
    var onSubscribeBtnClick: SubscribeAdapter.SubscribeBtnClickAction? = null
    /**
     * Set only in init, so a later login change does not show or hide the "more" button.
     */
    private var mIsMyself: Boolean

    /**
     * Views are looked up once per inflated row; an id missing from the layout makes the cast
     * throw.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var portraitIv: CircleImageView
        var nameTv: TextView
        var fansCountTv: TextView
        var onLiveIv: ImageView
        var moreIv: ImageView
        var authVIcon: CircleImageView
        var mVideoTag: View

        init {
            portraitIv = itemView.findViewById(R.id.iv_portrait_headIcon) as CircleImageView
            authVIcon = itemView.findViewById(R.id.iv_portrait_authVIcon) as CircleImageView
            nameTv = itemView.findViewById(R.id.tv_name) as TextView
            fansCountTv = itemView.findViewById(R.id.tv_fans_count) as TextView
            onLiveIv = itemView.findViewById(R.id.iv_on_live) as ImageView
            moreIv = itemView.findViewById(R.id.iv_more) as ImageView
            mVideoTag = itemView.findViewById(R.id.mVideoTag)
        }
    }

    init {
        mSubscribeList = ArrayList()
        mIsMyself = fromUid == LoginUtil.getUid()
    }

    override fun onCreateDataViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view : View = LayoutInflater.from(parent?.context).inflate(R.layout.layout_subscribe_item, parent, false)
        return ViewHolder(view)
    }

    override fun onGetDataItemCount(): Int {
        return mSubscribeList.size
    }

    override fun onBindDataViewHolder(holder: ViewHolder, position: Int) {
        val item: SubscribeInfo = mSubscribeList[position]
        FaceHelperFactory.loadFace(item.portraitUrl, item.portraitIndex, FaceHelperFactory.FaceType.FriendFace, holder.portraitIv as RecycleImageView,
            ImageConfig.defaultImageConfig(), R.drawable.default_portrait)
        // Holders are recycled, so every branch sets visibility explicitly; otherwise a badge from
        // a previous item could remain. For example, 1 shows the VIP icon, 2 shows the auth icon,
        // and 0 or any other value hides it.
        when (item.anchorAuthV) {
            0 -> holder.authVIcon.visibility = View.GONE
            1 -> {
                holder.authVIcon.setBackgroundResource(R.drawable.me_icon_vip)
                holder.authVIcon.visibility = View.VISIBLE
            }
            2 -> {
                holder.authVIcon.setBackgroundResource(R.drawable.common_portrait_auth_v_10)
                holder.authVIcon.visibility = View.VISIBLE
            }
            else -> holder.authVIcon.visibility = View.GONE
        }
        holder.nameTv.text = item.name
        holder.fansCountTv.text = item.fansCount.toString() + ""
        // The "more" button appears only when the list belongs to the logged-in user.
        holder.moreIv.visibility = if (mIsMyself) View.VISIBLE else View.GONE
        // A new listener is made on each bind, so it captures this row's item and starts with
        // lastClickTime at 0; the first tap always passes.
        holder.moreIv.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(view: View?) {
                Satellite.trackView(view, null);
                Log.d("ViewPlugin", "onclick sate!")
                // clicks within 250 ms of the previous one are ignored
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else if (!FP.empty(mSubscribeList)) {
                    if (onDataClearCallback != null) {
                        onDataClearCallback!!.onCallback(2, item)
                    }
                }
                // The time is updated even for ignored taps, so taps at 0, 200 and 400 ms run only
                // the first one, because 400 - 200 < 250.
                lastClickTime = System.currentTimeMillis()
            }
        })
        // A live row shows the live icon and hides the video tag; other rows hide the live icon
        // and show the tag only when showVideoTag is set.
        if (item.isLiving) {
            holder.onLiveIv.visibility = View.VISIBLE
            holder.onLiveIv.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime: Long = 0
                override fun onClick(view: View?) {
                    Satellite.trackView(view, null);
                    Log.d("ViewPlugin", "onclick sate!")
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else if (NetworkUtils.isNetworkStrictlyAvailable(context)) {
                        // The channel data carries "subscribe_page" as its source, plus the item's
                        // template, type, speed template and stream size ratio.
                        val data : JoinChannelData = JoinChannelData.obtain(item.topCid, item.subCid, "subscribe_page", item.liveTemplate, item.liveType, null)
                        data.yyLiteTemplate = item.speedTpl
                        data.mainStreamSizeRatio = item.sizeRatio
                        // If presenter is null, the tap does nothing beyond tracking.
                        presenter?.toChannel(data)
                    } else {
                        ToastUtils.showToast(context, R.string.str_network_not_capable, Toast.LENGTH_SHORT).show()
                    }
                    lastClickTime = System.currentTimeMillis()
                }
            })
            holder.mVideoTag.visibility = View.INVISIBLE
        } else {
            holder.onLiveIv.visibility = View.INVISIBLE
            if (item.showVideoTag && !item.isLiving) {
                // Visibility is set only when it changes, so a recycled visible tag is not reset.
                if (holder.mVideoTag.visibility != View.VISIBLE) {
                    holder.mVideoTag.setVisibility(View.VISIBLE)
                }
                holder.mVideoTag.setOnClickListener(object : View.OnClickListener {
                    private var lastClickTime: Long = 0
                    override fun onClick(view: View?) {
                        Satellite.trackView(view, null);
                        Log.d("ViewPlugin", "onclick sate!")
                        if (System.currentTimeMillis() - lastClickTime < 250) {
                            Log.d("ViewPlugin", "click abort!")
                        } else {
                            // Tapping the video tag opens the anchor's profile instead of joining
                            // a channel.
                            presenter?.toProfilePage(item.uid)
                        }
                        lastClickTime = System.currentTimeMillis()
                    }
                })
            } else {
                // INVISIBLE keeps the tag's space in the layout, unlike GONE.
                holder.mVideoTag.setVisibility(View.INVISIBLE)
            }
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(view: View?) {
                Satellite.trackView(view, null);
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    if (onItemClickedListener != null) {
                        onItemClickedListener!!.onItemClicked(item)
                    }
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        // Long presses are not debounced. The listener's result says whether the press was
        // consumed, and with no listener it returns false.
        holder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                return if (onItemClickedListener != null) {
                    onItemClickedListener!!.onItemLongClicked(item)
                } else false
            }
        })
    }


    /**
     * Skips any element already in the list according to SubscribeInfo.equals, so adding [A, B] to
     * [B] gives [B, A]. It does not call notifyDataSetChanged; the caller must refresh.
     */
    fun addAll(list : List<SubscribeInfo>?) {
        if (!(list == null || list.size <= 0)) {
            for (subscribeInfo in list) {
                if (!mSubscribeList.contains(subscribeInfo)) {
                    mSubscribeList.add(subscribeInfo)
                }
            }
        }
    }

    /**
     * Unlike setData and addAll, this refreshes the view immediately.
     */
    fun clear() {
        mSubscribeList.clear()
        notifyDataSetChanged()
    }


    /**
     * Removes only the first row whose uid matches, then stops scanning. The view is refreshed
     * even when nothing matched.
     */
    fun onUnSubscribe(anchorUid: Long) {
        val iterator: MutableIterator<SubscribeInfo> = mSubscribeList.iterator()
        var subscribeInfo: SubscribeInfo
        while (iterator.hasNext()) {
            subscribeInfo = iterator.next()
            if (subscribeInfo.uid == anchorUid) {
                iterator.remove()
                if (onDataClearCallback != null) {
                    onDataClearCallback!!.onCallback(1, null)
                }
                break
            }
        }
        notifyDataSetChanged()
        // Runs after the refresh, so code 0 follows code 1 when the last row is removed.
        if (getItemCount() == 0 && onDataClearCallback != null) {
            onDataClearCallback!!.onCallback(0, null)
        }
    }

    /**
     * onItemLongClicked returns true when the long press is consumed.
     */
    interface OnItemClickedListener {
        fun onItemClicked(data: SubscribeInfo)

        fun onItemLongClicked(data: SubscribeInfo): Boolean
    }

    interface SubscribeBtnClickAction {
        fun onUnsubscribe(anchorUid: Long)
    }

    /**
     * Replaces the contents without notifying; the caller must refresh the view after calling
     * this.
     */
    fun setData(list: List<SubscribeInfo>) {
        mSubscribeList.clear()
        mSubscribeList.addAll(list)
    }

}
