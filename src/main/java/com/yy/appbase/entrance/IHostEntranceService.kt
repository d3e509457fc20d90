/*
 * Gives nullable access to entrance widgets at six positions: three EntranceView slots, a sidebar,
 * and popup and overlay, which are both typed EntrancePopup, so callers must handle null for each.
 */
package com.yy.appbase.entrance

import com.yy.appbase.service.IEntranceService
import com.yy.appbase.ui.widget.EntrancePopup
import com.yy.appbase.ui.widget.EntranceSidebar
import com.yy.appbase.ui.widget.EntranceView

interface IHostEntranceService : IEntranceService {

    fun getTopEntrance(): EntranceView?

    fun getMiddleEntrance(): EntranceView?

    fun getBottomEntrance(): EntranceView?

    fun getSidebarEntrance(): EntranceSidebar?

    fun getPopupEntrance(): EntrancePopup?

    fun getOverlayEntrance(): EntrancePopup?
}
