package com.yy.live.module.channel.chat

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.yy.appbase.user.UserInfo
import com.yy.base.image.CircleImageView
import com.yy.base.image.RecycleImageView
import com.yy.base.imageloader.ImageConfig
import com.yy.base.logger.MLog
import com.yy.base.utils.FP
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory
import com.yy.lite.bizapiwrapper.appbase.util.inflate
import com.yy.lite.plugin.live.R
import com.yy.live.PluginServiceManager
import com.garvato.core.user.DetailUserInfoResp

class ChannelPrivateChatUserAdapter() : RecyclerView.Adapter<ChannelPrivateChatUserAdapter.Holder>() {

    private val TAG = ChannelPrivateChatUserAdapter::class.java.simpleName
    private var mSelectedUser: Long = 0
    private var mLifecycleOwner: LifecycleOwner? = null
    private var mConversationUserList: List<Long> = ArrayList<Long>()
    private val mUnReadList: MutableList<Long> = ArrayList<Long>()
    private var mItemClickListener: ItemClickListener? = null

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = parent.inflate(R.layout.live_channel_private_chat_user_item)
        val viewHolder = Holder(view)
        viewHolder.itemView.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                var position: Int = viewHolder.getAdapterPosition()
                if (position != RecyclerView.NO_POSITION) {
                    if (mItemClickListener != null) {
                        mItemClickListener!!.onItemClick(position)
                    }
                }
            }


        })
        return viewHolder
    }

    override fun getItemCount(): Int {
        return mConversationUserList.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        var uid: Long = mConversationUserList.get(position)
        var avatarIv = holder.itemView.findViewById<View>(R.id.avatar_iv) as CircleImageView
        val userInfo: UserInfo? = PluginServiceManager.userService?.getCacheUserInfoByUid(uid)
        if (userInfo != null) {
            FaceHelperFactory.loadFace(
                userInfo.iconUrl,
                userInfo.iconIndex,
                FaceHelperFactory.FaceType.FriendFace,
                avatarIv as RecycleImageView,
                ImageConfig.defaultImageConfig(),
                R.drawable.default_portrait
            )
        } else if (mLifecycleOwner != null) {
            PluginServiceManager.userService?.getOnDetailUserInfoRespLiveData()?.observe(
                mLifecycleOwner!!,
                object : Observer<DetailUserInfoResp> {
                    override fun onChanged(detalUserInfoResp: DetailUserInfoResp) {
                        MLog.info(TAG, "getUserInfo by net success : ${detalUserInfoResp?.error?.code}")
                        if (detalUserInfoResp != null) {
                            var userInfo: UserInfo? = detalUserInfoResp.info
                            if (userInfo != null) {
                                FaceHelperFactory.loadFace(
                                    userInfo?.iconUrl,
                                    userInfo.iconIndex,
                                    FaceHelperFactory.FaceType.FriendFace,
                                    avatarIv as RecycleImageView,
                                    ImageConfig.defaultImageConfig(),
                                    R.drawable.default_portrait
                                )
                            }
                        }
                    }
                }
            )
            PluginServiceManager.userService?.requestDetailUserInfo(uid, true)
        }
        var selectedRl = holder.itemView.findViewById<View>(R.id.chat_user_selected_rl) as RelativeLayout
        var unSelectedRl = holder.itemView.findViewById<View>(R.id.chat_user_unselected_rl) as RelativeLayout
        var redDot = holder.itemView.findViewById<View>(R.id.red_dot) as View
        var isSelected = uid == mSelectedUser
        if (isSelected) {
            selectedRl.setVisibility(View.VISIBLE)
            unSelectedRl.setVisibility(View.INVISIBLE)
        } else {
            selectedRl.setVisibility(View.INVISIBLE)
            unSelectedRl.setVisibility(View.VISIBLE)
        }
        if (mUnReadList.contains(uid) && uid != mSelectedUser) {
            redDot.setVisibility(View.VISIBLE)
        } else {
            redDot.setVisibility(View.INVISIBLE)
        }
    }

    fun setSelectedUser(uid: Long) {
        mSelectedUser = uid
        notifyDataSetChanged()
    }

    fun setUnReadUserList(data: List<Long>) {
        mUnReadList.clear()
        if (!FP.empty(data)) {
            mUnReadList.addAll(data)
        }
        notifyDataSetChanged()
    }

    fun setConversationUserList(conversationUserList: List<Long>) {
        mConversationUserList = conversationUserList
        notifyDataSetChanged()
    }

    fun setLifyCycleOwner(lifecycleOwner: LifecycleOwner) {
        mLifecycleOwner = lifecycleOwner
    }

    fun setItemClickListener(itemClickListener: ItemClickListener?) {
        mItemClickListener = itemClickListener
    }
}
