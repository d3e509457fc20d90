/*
 * Shows a View carried in line data: initView keeps the row's FrameLayout, and bindViewHolder
 * moves that View into it.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.yy.appbase.live.data.LineData

class InsertViewHolder : BaseLivingViewHolder {
    constructor(view: View) : super(view)

    private var mRoot: FrameLayout ?= null
    override fun initView(parent: View) {
        if (mRoot == null) {
            mRoot = parent as FrameLayout?
        }
    }

    override fun bindViewHolder(lineData: LineData?) {
        val data  = lineData?.data
        if (data != null && data is View) {
            val view = data as View
            mRoot?.removeAllViews()
            // A View may have only one parent, so it is detached from its previous one first;
            // addView would throw otherwise.
            val parent = view.parent
            if (parent is ViewGroup) {
                (parent as ViewGroup).removeView(view)
            }
            mRoot?.addView(view)
        }
    }

    override fun getType(): Int {
        return -300
    }
}
