/*
 * Binds the user's favourite channels to a RecyclerView, one row each with logo, name, id, live
 * marker and online count. Tapping a row checks the network and then hands the channel to
 * navigationChannelCallBack. It also reports a statistics event and passes that event's JSON to
 * the live common service for the channel join. changeLiveStatus updates the live fields of the
 * rows already held by the list and redraws them.
 */
package com.yy.yylite.module.profile.ui

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.yy.appbase.profile.event.QueryChannelLivingStatusRspEventArgs
import com.yy.appbase.ui.widget.BaseRecyclerViewAdapter
import com.yy.base.image.RecycleImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.utils.StringUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.yylite.R
import com.yy.yylite.LiveServiceLocator
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.garvato.core.profile.MyChannelInfo

import satellite.yy.com.Satellite

class FavorChannelAdapter(private val context: Context) :
    BaseRecyclerViewAdapter<FavorChannelAdapter.ViewHolder>() {
    private val mData = mutableListOf<MyChannelInfo>()
    /**
     * Receives the navigation request on a row tap; while it is null, taps do nothing beyond the
     * checks.
     */
    var navigationChannelCallBack: NavigationChannelCallBack? = null

    override fun onCreateDataViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_favor_channel_item, parent, false)
        return ViewHolder(view)
    }

    override fun onGetDataItemCount(): Int {
        return mData.size
    }

    /**
     * Each bind sets a new listener that captures this row's info, so a recycled row always acts
     * on its current channel.
     */
    override fun onBindDataViewHolder(holder: ViewHolder, position: Int) {
        val info = mData[position]
        holder.rootView?.setOnClickListener(object:View.OnClickListener{
            // Time of the previous tap on this listener, used to drop taps that come within 250 ms
            // of it.
            private var _mStart_ = 0L
            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!");
                // Every tap, even a dropped one, resets the timer below. Two taps 200 ms apart:
                // the second is dropped, and a third 200 ms later is dropped too.
                if (System.currentTimeMillis() - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else if (!NetworkUtils.isNetworkStrictlyAvailable(this@FavorChannelAdapter.context)) {
                    ToastUtils.showToast(
                        this@FavorChannelAdapter.context,
                        R.string.str_network_not_capable,
                        0
                    ).show()
                } else {
                    val ext = HashMap<String, String>();
                    ext["src"] = "3"
                    navigationChannelCallBack?.let {
                        // A channel with no template id is sent with "0".
                        val templateid = info.templateid ?: "0"
                        it.navigate(info.topSid, info.subSid, templateid, info.sizeRatio)
                        onRecentRecordClicked(info.topSid, info.subSid)
                    }
                }

                _mStart_ = System.currentTimeMillis()
            }

        })
        // Without a logo URL only the default channel icon is loaded.
        if (!StringUtils.isEmpty(info.channelLogo)) {
            ImageLoader.loadImage(
                holder.logo,
                info.channelLogo,
                R.drawable.channel_icon_default
            )
        } else {
            ImageLoader.loadImage(holder.logo,
                R.drawable.channel_icon_default
            )
        }
        holder.title?.text = info.channelName
        holder.asid?.text = info.topAsid.toString()
        if(info.isLiving){
            holder.livingIcon?.visibility = View.VISIBLE
        }else{
            // INVISIBLE rather than GONE keeps the row layout the same whether the channel is live
            // or not.
            holder.livingIcon?.visibility = View.INVISIBLE
        }
        holder.onlines?.text = info.onlineCount.toString()

    }



    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val rootView = itemView
        val logo = rootView.findViewById<RecycleImageView>(R.id.iv_logo)
        val title = rootView.findViewById<TextView>(R.id.TxChannelName)
        val asid = rootView.findViewById<TextView>( R.id.TxChannelId)
        val livingIcon  = rootView.findViewById<ImageView>( R.id.livingIcon)
        val onlines = rootView.findViewById<TextView>( R.id.TxChannelCount)
    }

    /**
     * Builds one event with the top and sub channel ids, reports it, and hands the same event as
     * JSON to the live service when that service exists.
     */
    fun onRecentRecordClicked(topSid: Long, subSid: Long) {
        var hiido = HiidoEvent.obtain().eventId("50204").label("0001").put("key1", topSid.toString()).put("key2", subSid.toString())
        HiidoStatis.reportEvent(hiido)
        val liveCommonService = LiveServiceLocator.getLiveCommonService()
        liveCommonService?.apply {
            setJoinChannelHiidoEvent(topSid, subSid, hiido.jsonFormatValue)
        }
    }

    fun setData(list: List<MyChannelInfo>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself; changes made through it show only after the next
     * notifyDataSetChanged.
     */
    fun getData(): MutableList<MyChannelInfo> {
        return mData
    }

    interface NavigationChannelCallBack {
        fun navigate(topId: Long, subId: Long, templateid: String, sizeRatio: Int)
    }

    /**
     * Matches each status by its sid string against topSid as text, and every row with that top
     * channel is updated. Null entries and empty sids are skipped, and a null or empty list leaves
     * the rows unchanged with no redraw.
     */
    fun changeLiveStatus(chanelLiveStatus: List<QueryChannelLivingStatusRspEventArgs.LivingStatusInfo>?) {
        if (chanelLiveStatus != null && !chanelLiveStatus.isEmpty()) {
            for (info in chanelLiveStatus) {
                if (info == null || TextUtils.isEmpty(info!!.sid))
                    continue
                for (favorChannelInfo in mData) {
                    if (info!!.sid == favorChannelInfo.topSid.toString()) {
                        favorChannelInfo.isLiving = info!!.isLiving
                        favorChannelInfo.sizeRatio = info!!.sizeRatio
                        favorChannelInfo.speedTpl = info!!.speedTpl
                    }
                }
            }
            notifyDataSetChanged()
        }
    }
}
