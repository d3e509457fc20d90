/*
 * Inflates the revenue layout into this LinearLayout and configures its RevenueMarqueeLayout child
 * with speed 3.5 and MAX_MARQUE_DURATION. Each method finds that child by id on every call instead
 * of caching it.
 */
package com.yy.live.module.gift.ui.revenue

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.yy.lite.plugin.live.R

class GiftRevenueView : LinearLayout {
    constructor(context: Context):super(context){
        initView(context)
    }

    constructor(context: Context,attributeSet: AttributeSet):super(context, attributeSet){
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.live_layout_gift_revenue,this)
        findViewById<RevenueMarqueeLayout>(R.id.mMarqueLayout).setSpeed(3.5f)
        findViewById<RevenueMarqueeLayout>(R.id.mMarqueLayout).setMaxDuration(MAX_MARQUE_DURATION)
    }

    /**
     * Uses a safe call, so this does nothing if the layout has no mMarqueLayout child;
     * setMarqueWidth behaves the same way.
     */
    fun setCallBack(callback: RevenueMarqueeLayout.ICallBack){
        findViewById<RevenueMarqueeLayout>(R.id.mMarqueLayout)?.setCallback(callback)
    }

    fun getMarque(): RevenueMarqueeLayout {
        var resut = findViewById<RevenueMarqueeLayout>(R.id.mMarqueLayout)
        return resut
    }

    fun setMarqueWidth(width: Int) {
        findViewById<RevenueMarqueeLayout>(R.id.mMarqueLayout)?.setMarqueWidth(width)
    }

    companion object {
        /**
         * Shared limit passed to setMaxDuration for every instance.
         */
        val MAX_MARQUE_DURATION = 5000L
    }
}
