/*
 * Contract for a panel list entry that builds its own row holder.
 */
package com.yy.yylite.asyncvideo.videoshare.panel.list

import android.view.ViewGroup

interface PanelItem {

    fun createView(parent: ViewGroup): IPanelItemView<out PanelItem>
}
