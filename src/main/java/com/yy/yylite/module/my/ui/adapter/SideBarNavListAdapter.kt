/*
 * Registers one SideBarNavViewHodlerBinder, built with the given callback, for each ISideBarItem
 * in this adapter.
 */
package com.yy.yylite.module.my.ui.adapter

import com.yy.appbase.ui.widget.ISideBarItem
import com.yy.yylite.module.multiline.factory.SideBarNavViewHodlerBinder
import me.drakeet.multitype.MultiTypeAdapter

class SideBarNavListAdapter(callback: SideBarListCallBack):MultiTypeAdapter(){
    init {
        register(ISideBarItem::class.java, SideBarNavViewHodlerBinder(callback))
    }
}
