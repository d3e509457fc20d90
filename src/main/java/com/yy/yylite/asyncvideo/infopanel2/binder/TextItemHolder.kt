package com.yy.yylite.asyncvideo.infopanel2.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.yylite.asyncvideo.R

/** A one-line row of the info panel (title, like, header, recommended video). */
class TextItemHolder(val text: TextView) : RecyclerView.ViewHolder(text) {
    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
                TextItemHolder(inflater.inflate(R.layout.item_async_info_text, parent, false) as TextView)
    }
}
