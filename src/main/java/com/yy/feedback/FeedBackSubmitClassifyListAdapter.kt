/*
 * RecyclerView adapter for the suggestion items of one FeedBackSuggestClassify, each row showing a
 * title and a checkbox. Selection is a single index, selectedPosition (-1 for none). It is kept in
 * sync through the checkbox listener, which reads the row index from the checkbox id set at bind
 * time. Row clicks go to itemClickListener after a 250 ms debounce. setClassifyData swaps the rows
 * and clears the selection; callers must refresh the list themselves.
 */
package com.yy.feedback

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.feedback.R
import com.yy.appbase.ui.widget.BaseRecyclerViewAdapter
import com.yy.lite.bizapiwrapper.feedback.FeedBackSuggestClassify
import com.yy.lite.bizapiwrapper.feedback.FeedBackSuggestInfo
import satellite.yy.com.Satellite

class FeedBackSubmitClassifyListAdapter(mContext: Context) : BaseRecyclerViewAdapter<RecyclerView.ViewHolder>() {
    private val context: Context

    /**
     * Replaced only by non-empty data. Empty input clears the rows but leaves the previous value
     * returned by getClassifyData.
     */
    private var classifyData: FeedBackSuggestClassify? = null

    val suggestInfos: MutableList<FeedBackSuggestInfo> = ArrayList()

    /**
     * Public, so callers read the chosen row from here. setClassifyData resets it.
     */
    var selectedPosition = -1

    override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as ViewHolder, position)
    }

    override fun onCreateDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    fun getClassifyData(): FeedBackSuggestClassify? {
        return classifyData
    }

    fun setClassifyData(classifyData: FeedBackSuggestClassify?) {
        selectedPosition = -1
        // Null data, a null item list and an empty item list are all handled the same way.
        if (classifyData?.getmClassify() == null || classifyData.getmClassify().size <= 0) {
            suggestInfos.clear()
            return
        }
        this.classifyData = classifyData
        suggestInfos.clear()
        suggestInfos.addAll(classifyData.getmClassify())
    }

    interface ItemClickListener {
        fun onItemClick(position: Int, item: FeedBackSuggestInfo, holder: ViewHolder)
    }

    var itemClickListener: ItemClickListener? = null



    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        var titleView: TextView? = this.itemView.findViewById<View>(R.id.feedback_suggest_detailed_text) as TextView
        var checkBox: CheckBox? = this.itemView.findViewById<View>(R.id.feedback_suggest_detailed_checkbox) as CheckBox
    }


    fun bindViewHolder(holder: ViewHolder, position: Int) {
        val info: FeedBackSuggestInfo = suggestInfos[position]
        if (suggestInfos.size > 0 && position < suggestInfos.size) {
            if (!TextUtils.isEmpty(info.title)) {
                holder.titleView?.setText(info.title)
            }
            // The id carries the row index into the checked-change listener below.
            holder.checkBox?.setId(position)
            // Installed before setChecked so that the programmatic check fires this row's listener
            // with the right id, not a recycled row's.
            holder.checkBox?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    if (isChecked) {
                        // Both branches assign the same value. Unchecking the selected row
                        // clears selectedPosition.
                        if (selectedPosition == -1) {
                            selectedPosition = buttonView.getId()
                        } else if (selectedPosition != buttonView.getId()) {
                            selectedPosition = buttonView.getId()
                        }
                    } else if (selectedPosition == buttonView.getId()) {
                        selectedPosition = -1
                    }
                }
            })
            holder.checkBox?.setChecked(position == selectedPosition)
        }

        holder.itemView.setOnClickListener( object : View.OnClickListener{

            // Each bind creates a new listener, so the debounce clock starts over when a row is
            // rebound.
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                // Dropped clicks still update lastClickTime. Clicks at 0, 200 and 400 ms deliver
                // only the first, since each later gap is 200 ms.
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    if (itemClickListener != null) {
                        // Uses the position and item captured at bind time.
                        itemClickListener!!.onItemClick(position, info, holder)
                    }
                }
                lastClickTime = System.currentTimeMillis()
            }

        })
    }



    fun createItemViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        // Inflating with a null parent drops the layout params declared on the item's XML root.
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.layout_feedback_suggest_classify_detailed_item, null)
        )
    }

    override fun onGetDataItemCount(): Int {
        return if (suggestInfos.size > 0) suggestInfos.size else 0
    }

    init {
        context = mContext
    }
}
