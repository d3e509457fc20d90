/*
 * Builds a horizontal title bar for a PK web panel by inflating its layout into itself, with a
 * fixed background and its children centred vertically. Each setter looks up its child view by id
 * on every call and then sets the text, an icon drawable, or a click handler that just invokes the
 * given lambda. Setting a listener again replaces the previous one.
 */
package com.yy.live.module.channelpk.pkbar

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IntegerRes
import com.yy.base.memoryrecycle.drawablerecycle.DrawableUtil
import com.yy.lite.plugin.live.R

class PkBarWebTitle(context: Context) : LinearLayout(context) {
    init {
        // Inflating with this view as the root attaches the layout's children directly to this
        // LinearLayout, which is why the setters can find their ids inside it.
        inflate(context, R.layout.live_layout_pkbar_web_title, this)
        this.orientation = LinearLayout.HORIZONTAL
        this.background = DrawableUtil.getDrawable(R.drawable.live_bg_rich_top_panel)
        this.gravity = Gravity.CENTER_VERTICAL
    }

    fun setTitle(name:String) {
        val tvTitle = findViewById<TextView>(R.id.title)
        tvTitle.text = name 
    }

    fun setLeftIcon(@IntegerRes icon:Int) {
        val ivLeft = findViewById<ImageView>(R.id.iv_left)
        ivLeft.setImageDrawable(DrawableUtil.getDrawable(icon))
    }

    fun setFinishListener(finish: () -> Unit) {
        val ivFinish = findViewById<ImageView>(R.id.iv_finish)
        ivFinish.setOnClickListener {
            finish()
        }
    }

    fun setRefreshListener(refresh: () -> Unit) {
        val layoutRefresh = findViewById<FrameLayout>(R.id.layout_refresh)
        layoutRefresh.setOnClickListener {
            refresh()
        }
    }

    fun setRightClickListener(onClick: () -> Unit){
        val ivRight = findViewById<ImageView>(R.id.iv_right)
        ivRight.setOnClickListener{
            onClick()
        }
    }
}
