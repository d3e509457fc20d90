/*
 * Backs the tag grid with a list of SimpleTagInfo and reuses each row view through a ViewHolder
 * stored in the view's tag. setData replaces the whole list and notifies the grid, and getView
 * binds the item at each position. Each bound title forwards its clicks to
 * HomePageController.LivingItemCallbackObservable with the tag's module type and data.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.yy.base.logger.KLog
import com.yy.yylite.R
import com.yy.yylite.module.homepage.HomePageController
import com.yy.yylite.module.homepage.ILivingItemCallback
import com.yy.yylite.module.homepage.model.livedata.SimpleTagInfo

import satellite.yy.com.Satellite

class SimpleTagViewAdapter : BaseAdapter(){
    private val mData: MutableList<SimpleTagInfo> by lazy { mutableListOf<SimpleTagInfo>() }

    override fun getItem(position: Int): SimpleTagInfo? {
        // A position past the end yields null, and getView then returns the view without rebinding
        // it.
        return if(position < mData.size) mData[position] else null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled convertView already carries its ViewHolder in the tag, so only new views are
        // inflated and tagged.
        val view = convertView ?: let {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.gradview_item_simple_tag, parent, false)
            v.tag = ViewHolder(v)
            v
        }
        getItem(position)?.apply {
            (view.tag as ViewHolder).bindView(this)
        }
        return view
    }

    /**
     * The list is cleared before copying, so passing an empty list leaves the grid with zero
     * items.
     */
    fun setData(datas: List<SimpleTagInfo>){
        mData.clear()
        mData.addAll(datas)
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

   override fun getCount() = mData.size


    private class ViewHolder(itemView: View){
        val title: TextView = itemView.findViewById(R.id.mTitle)

        fun bindView(data: SimpleTagInfo){
            KLog.i("SimpleTagListViewHolder") { "onItem clicked position = ${data.pos}" }
            var name = data.name
            // Names longer than five characters are cut, so "ABCDEFG" shows as "ABCDE".
            if(name.length > 5 ){
                name = name.substring(0,5)
                KLog.i("SimpleTagViewAdapter") { "name more than 5 char, so substring, origin string = ${data.name}" }
            }
            title.text = name
            // Each bind replaces the previous listener, so a recycled title always reports the tag
            // it was last bound to.
            title.setOnClickListener(object : View.OnClickListener {
                private var _mStart_: Long = 0

                override fun onClick(view: View) {
                Satellite.trackView(view,null)
                Log.d("ViewPlugin", "onclick sate!")
                // Satellite.trackView runs on every click, but _mStart_ is also updated after
                // every click, dropped ones included. With clicks at 1000, 1100 and 1300 ms, only
                // the first reaches onLivingItemClick, because each later click comes less than
                // 250 ms after the one before.
                if (System.currentTimeMillis() - _mStart_< 250){
                Log.d("ViewPlugin", "click abort!")
                } else {
                    HomePageController.LivingItemCallbackObservable.onLivingItemClick(ILivingItemCallback.OnLivingItemClickParam
                            .getBuilder()
                            .moduleType(data.moduletypeId)
                            .itemData(data)
                            .build())
                }
                    _mStart_ = System.currentTimeMillis()
                }
            })
        }
    }
}
