/*
 * Uses the shared TextItemHolder and sets its text to the header's title on every bind, so a
 * reused holder shows the title of the item it is bound to.
 */
package com.yy.yylite.asyncvideo.infopanel2.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.yylite.asyncvideo.infopanel2.item.HeaderItem
import me.drakeet.multitype.ItemViewBinder

/** A section header row of the info panel. */
class HeaderViewBinder : ItemViewBinder<HeaderItem, TextItemHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = TextItemHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: TextItemHolder, item: HeaderItem) {
        holder.text.text = item.title
    }
}
