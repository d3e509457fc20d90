/*
 * List adapter for a status placeholder. Each show call replaces the contents with a single
 * StatusData row made of an icon and a tip, and resetStatus empties the list. getView inflates the
 * status layout at the parent's height, and initHolder hides the icon when its resource id is
 * zero. Every change ends with notifyDataSetChanged so that the attached list redraws.
 */
package com.yy.lite.bizapiwrapper.appbase.ui.listview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.yy.appbase.ui.widget.status.StatusData
import com.yy.lite.bizapi.R

class StatusAdapter : BaseAdapter() {
    private val mData = mutableListOf<StatusData>()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A reused convertView keeps its layout params. A freshly inflated view gets the parent's
        // height, so the lone status row fills the list area.
        val retView = convertView ?: LayoutInflater.from(parent?.context).inflate(R.layout.pull_to_refresh_status_layout, parent, false).also {
            it.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent?.height
                    ?: ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // Takes the holder from the view tag, or looks up the two child views anew when no tag is
        // present.
        val holder = (retView.tag ?: ViewHolder(retView)) as ViewHolder
        val data = mData[position]
        initHolder(holder, data)
        return retView
    }

    private fun initHolder(holder: ViewHolder, data: StatusData) {
        // An iconId of 0 means no icon, so the image is hidden rather than set to resource 0. For
        // example, showEmptyStatus(tip, 0) shows text only.
        if (data.iconId == 0) {
            holder.statusImg.visibility = View.GONE
        } else {
            holder.statusImg.visibility = View.VISIBLE
            holder.statusImg.setImageResource(data.iconId)
        }

        holder.tipTv.text = data.tip
    }

    override fun getItem(position: Int): Any {
        return mData[position]
    }

    /**
     * The row position doubles as its id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return mData.size
    }


    fun showEmptyStatus(tip: String) {
        mData.clear()
        // Uses the default empty icon, while the overload below takes its icon from the caller.
        mData.add(StatusData(R.drawable.icon_no_data_status, tip))
        notifyDataSetChanged()
    }

    fun showEmptyStatus(tip: String, iconRes:Int) {
        mData.clear()
        mData.add(StatusData(iconRes, tip))
        notifyDataSetChanged()
    }

    fun showNetWorkErrorStatus(tip: String) {
        mData.clear()
        mData.add(StatusData(R.drawable.icon_error, tip))
        notifyDataSetChanged()
    }

    fun showNetWorkErrorStatus(tip: String, iconRes: Int) {
        mData.clear()
        mData.add(StatusData(iconRes, tip))
        notifyDataSetChanged()
    }

    fun showServiceErrorStatus(tip: String) {
        mData.clear()
        mData.add(StatusData(R.drawable.icon_no_anchors, tip))
        notifyDataSetChanged()
    }

    fun showServiceErrorStatus(tip: String, iconRes: Int) {
        mData.clear()
        mData.add(StatusData(iconRes, tip))
        notifyDataSetChanged()
    }

    /**
     * Leaves no rows, so getCount returns 0 and nothing is drawn.
     */
    fun resetStatus() {
        mData.clear()
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) {
        val statusImg: ImageView = view.findViewById(R.id.mStatusLayoutIcon)
        val tipTv: TextView = view.findViewById(R.id.mStatusLayoutTip)
    }
}
