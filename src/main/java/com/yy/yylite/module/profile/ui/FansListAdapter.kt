/*
 * Shows a list of users with avatar, name, fan count, anchor tag and verification badge in a
 * ListView. Callers fill the list through setData or addData. The three lookup tables
 * (isAnchorMap, fansNums, authVMap) are keyed by userId and are read on every getView, so changing
 * them only shows after a refresh. updateFansNums merges new counts into fansNums and triggers
 * that refresh itself.
 */
package com.yy.yylite.module.profile.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.collection.LongSparseArray

import com.yy.appbase.user.UserInfo
import com.yy.base.image.CircleImageView
import com.yy.base.imageloader.ImageConfig
import com.yy.base.utils.FP
import com.yy.base.yyprotocol.Uint32
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory
import com.yy.lite.bizapiwrapper.appbase.util.getNameReserveFirst
import com.yy.yylite.R

class FansListAdapter(private val context: Context) : BaseAdapter() {
    private val mData = mutableListOf<UserInfo>()

    /**
     * Maps userId to a flag; only the value 1 marks an anchor, and any other value or a missing
     * key does not.
     */
    var isAnchorMap: Map<Long, Int> = HashMap()
    /**
     * Fan counts keyed by userId as Long, filled by updateFansNums.
     */
    var fansNums = LongSparseArray<Uint32>()
    /**
     * Maps userId to a badge code that getView turns into an icon.
     */
    var authVMap: Map<Long, Uint32> = HashMap()

    val data: MutableList<UserInfo>
        get() = mData

    /**
     * Replaces the whole list and refreshes even when the new list is empty, so passing an empty
     * list clears the view.
     */
    fun setData(data: List<UserInfo>) {
        mData.clear()
        if (data.size > 0) {
            mData.addAll(data)
        }
        notifyDataSetChanged()
    }

    /**
     * Appends for paging; a null or empty page adds nothing but still refreshes.
     */
    fun addData(data: List<UserInfo>?) {
        if (data != null && data.size > 0) {
            mData.addAll(data)
        }
        notifyDataSetChanged()
    }

    fun isAnchor(userId: Long): Boolean {
        val integer = isAnchorMap.get(userId)
        return integer != null && integer == 1
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun getItem(position: Int): UserInfo? {
        return mData[position]
    }

    /**
     * Ids are row positions, so they change when rows are added in front and do not identify
     * users.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var holder: ViewHolder
        val view: View
        // Recycles rows: a fresh row is inflated once and its views are cached in the tag, and
        // later binds reuse that holder.
        if (convertView == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(context).inflate(R.layout.layout_user_fanslist_item, parent, false)!!
            holder.portraitIv = view.findViewById<View>(R.id.iv_portrait_headIcon) as CircleImageView
            holder.portraitAuthVIv = view.findViewById<View>(R.id.iv_portrait_authVIcon) as CircleImageView
            holder.nameTv = view.findViewById<View>(R.id.name) as TextView
            holder.fansNumTv = view.findViewById<View>(R.id.fans_num_txt) as TextView
            holder.anchorFlag = view.findViewById<View>(R.id.anchor_flag) as TextView
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }

        val item: UserInfo? = getItem(position)
        if (item != null) {
            // The name text is only replaced when a non-empty name exists.
            if (!FP.empty(item.getNameReserveFirst())) {
                holder.nameTv!!.text = item.getNameReserveFirst()
            }
            FaceHelperFactory.loadFace(item.iconUrl, item.iconIndex, FaceHelperFactory.FaceType.FriendFace, holder.portraitIv, ImageConfig.defaultImageConfig(),
                R.drawable.default_portrait);
            if (isAnchorMap.get(item.userId) == 1) {
                holder.anchorFlag!!.visibility = View.VISIBLE
            } else {
                holder.anchorFlag!!.visibility = View.GONE
            }
            // A user with no entry in fansNums is shown with a count of 0.
            val fansNum = fansNums.get(item.userId)
            val fansNumValue = fansNum?.toLong() ?: 0L
            holder.fansNumTv!!.text = holder.fansNumTv!!.context.getString(R.string.user_fans_list_fans_num_format, fansNumValue)
            val authV = authVMap.get(item.userId)
            // Badge codes: 0 hides the badge, 1 shows the VIP icon and 2 shows the verified icon.
            // A user with no entry also hides it.
            if (authV != null) {
                if (authV.toInt() == 0) {
                    holder.portraitAuthVIv!!.visibility = View.GONE
                } else if (authV.toInt() == 1) {
                    holder.portraitAuthVIv!!.setBackgroundResource(R.drawable.me_icon_vip)
                    holder.portraitAuthVIv!!.visibility = View.VISIBLE
                } else if (authV.toInt() == 2) {
                    holder.portraitAuthVIv!!.setBackgroundResource(R.drawable.common_portrait_auth_v_10)
                    holder.portraitAuthVIv!!.visibility = View.VISIBLE
                }
            } else {
                holder.portraitAuthVIv!!.visibility = View.GONE
            }
        }
        return view
    }

    /**
     * 更新粉丝数
     * @param fansNumsMap
     */
    fun updateFansNums(fansNumsMap: Map<Uint32, Uint32>?) {
        // Keys arrive as Uint32 and are widened to Long so they match userId, for example key
        // 12345 is stored under 12345L. An empty or null map skips the refresh.
        if (fansNumsMap != null && !fansNumsMap.isEmpty()) {
            for ((key, value) in fansNumsMap) {
                val longValue = key.toLong()
                fansNums.put(longValue, value)
            }
            notifyDataSetChanged()
        }
    }

    inner class ViewHolder {
        var portraitIv: CircleImageView? = null
        var portraitAuthVIv: CircleImageView? = null
        var nameTv: TextView? = null
        var fansNumTv: TextView? = null
        var anchorFlag: TextView? = null
    }
}
