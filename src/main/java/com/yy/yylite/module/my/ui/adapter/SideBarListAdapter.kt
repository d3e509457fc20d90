package com.yy.yylite.module.my.ui.adapter

import com.yy.appbase.ui.widget.ISideBarItem
import com.yy.yylite.module.multiline.factory.SideBarViewHodlerBinder
import me.drakeet.multitype.MultiTypeAdapter
import me.drakeet.multitype.bxs
import me.drakeet.multitype.bxv

class SideBarListAdapter(callback: SideBarListCallBack) : MultiTypeAdapter() {

    init {
        pqx(ISideBarItem::class.java)
                .prn(SideBarViewHodlerBinder(callback))
                .prp(object : bxs {
                    // Returns SideBarViewHodlerBinder whatever the position, so every sidebar item
                    // uses one binder.
                    override fun pqs(position: Int, t: Any): Class<out bxv<*, *>> {
                        // Throws if an item is not an ISideBarItem.
                        return index(position, t as ISideBarItem)
                    }

                    fun index(position: Int, t: ISideBarItem): Class<SideBarViewHodlerBinder> {
                        return SideBarViewHodlerBinder::class.java
                    }
                })
    }
}
