/*
 * Holds no views of its own; bindViewHolder only records the line's module type, falling back to 0
 * for a null line, and getType reports it.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.View

import com.yy.appbase.live.data.LineData

class NoSubscribeVH : ExposureViewHolder {
    
    constructor(view: View) : super(view)

    private var type: Int = 0

    override fun initView(parent: View) {
        
    }

    override fun bindViewHolder(lineData: LineData?) {
        type = lineData?.moduleType ?: 0
    }

    override fun getType(): Int {
        return type
    }
}
