/*
 * Row holder that shows a HorizontalItem's name and icon and forwards clicks to the item's
 * callback. Each bind installs a fresh click handler, so the 250 ms repeat-click guard is tracked
 * per bind rather than per row.
 */
package com.yy.yylite.asyncvideo.videoshare.panel.view

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.yy.yylite.asyncvideo.R
import com.yy.yylite.asyncvideo.videoshare.panel.list.IPanelItemView

import satellite.yy.com.Satellite

class HorizontalItemView(view: View) : IPanelItemView<HorizontalItem>(view) {

    private val nameText = view.findViewById<TextView>(R.id.txt_horizontal_item)

    private val iconView = view.findViewById<ImageView>(R.id.img_horizontal_item)

    override fun bindItem(item: HorizontalItem) {
        this.nameText.text = item.name
        this.iconView.setImageResource(item.iconRes)
        // Replaces any earlier listener, so a recycled row calls back only for its current item.
        view.setOnClickListener(ItemClickHandler(item))
    }

    private class ItemClickHandler(private val item: HorizontalItem) : View.OnClickListener {

        /**
         * Starts at 0, so the first click on a new handler always passes the 250 ms check.
         */
        private var lastClickTime: Long = 0

        override fun onClick(view: View) {
            Satellite.trackView(view, null)
            Log.d("ViewPlugin", "onclick sate!")
            // Ignore clicks that follow the previous one within 250 ms
            if(System.currentTimeMillis() - lastClickTime < 250){
                Log.d("ViewPlugin", "click abort!")
            } else {
                item.callback?.onItemClick(item)
            }
            // Updated even for an ignored click, so a steady stream of taps under 250 ms apart
            // keeps being ignored.
            lastClickTime = System.currentTimeMillis()
        }
    }
}
