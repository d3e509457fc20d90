/*
 * Binds side-bar items in a multi-type list adapter, sending each ISideBarItem to a single
 * SideBarViewHodlerBinder built with the given callback.
 */
package com.yy.yylite.module.my.ui.adapter

import com.yy.appbase.ui.widget.ISideBarItem
import com.yy.yylite.module.multiline.factory.SideBarViewHodlerBinder
import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

class SideBarListAdapter(callback: SideBarListCallBack) : MultiTypeAdapter() {

    init {
        register(ISideBarItem::class.java)
                .to(SideBarViewHodlerBinder(callback))
                .withClassLinker(object : ClassLinker<ISideBarItem> {
                    // Every position and item resolve to the same binder class, because binderOf
                    // ignores its arguments, so all rows share one layout.
                    override fun index(position: Int, t: ISideBarItem): Class<out ItemViewBinder<ISideBarItem, *>> {
                        return binderOf(position, t as ISideBarItem)
                    }

                    fun binderOf(position: Int, t: ISideBarItem): Class<SideBarViewHodlerBinder> {
                        return SideBarViewHodlerBinder::class.java
                    }
                })
    }
}
