/*
 * Holds at most one status (an icon resource and a tip) and exposes it as a single list row. Each
 * show method stores the status and calls notifyDataSetChanged, so the list asks getCount and
 * getView again; clear drops the status the same way. The row's height comes from the list at the
 * time the row is inflated.
 */
package com.yy.appbase.ui.listview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.yy.appbase.R
import com.yy.appbase.ui.widget.status.StatusData

/**
 * The adapter a list swaps in to show its state instead of its rows: one row, as tall as the list,
 * with an icon and a tip (empty, network error, server error); clear() leaves it with no row.
 */
class StatusAdapter : BaseAdapter() {

    private var mStatus: StatusData? = null

    fun showEmpty(tip: String) = show(StatusData(R.drawable.icon_no_data_status, tip))

    fun showNetworkError(tip: String) = show(StatusData(R.drawable.icon_error, tip))

    fun showServiceError(tip: String) = show(StatusData(R.drawable.icon_error, tip))

    fun clear() {
        mStatus = null
        notifyDataSetChanged()
    }

    private fun show(status: StatusData) {
        mStatus = status
        notifyDataSetChanged()
    }

    /**
     * The count follows mStatus: it is 0 before any show call and after clear(), otherwise 1, so
     * getView only runs while a status is set.
     */
    override fun getCount(): Int = if (mStatus == null) 0 else 1

    override fun getItem(position: Int): Any? = mStatus

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(parent?.context)
            .inflate(R.layout.pull_to_refresh_status_layout, parent, false).also {
                // Uses the list's height once the list is laid out (an 800 px list gives an 800 px
                // row), else MATCH_PARENT; a recycled convertView keeps the height it got when
                // first inflated.
                it.layoutParams = AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    parent?.height?.takeIf { h -> h > 0 } ?: ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        val icon = view.findViewById<ImageView>(R.id.mStatusLayoutIcon)
        val tip = view.findViewById<TextView>(R.id.mStatusLayoutTip)
        val status = mStatus
        // Visibility is set in both branches, so a recycled row never keeps the previous icon's
        // visibility, and an icon id of 0 hides the icon instead of loading a resource.
        if (status == null || status.iconId == 0) {
            icon.visibility = View.GONE
        } else {
            icon.visibility = View.VISIBLE
            icon.setImageResource(status.iconId)
        }
        // Falls back to an empty string so a recycled row never shows old text.
        tip.text = status?.tip ?: ""
        return view
    }
}
