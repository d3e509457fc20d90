/*
 * Event asking the info panel list to scroll, carrying an optional Boolean continuation, the
 * scroll type and a handled flag.
 */
package com.yy.yylite.asyncvideo.infopanel2.event

import kotlin.coroutines.Continuation

class ScrollToInsertPositionEvent(val callback: Continuation<Boolean>?) {

    enum class ScrollType {
        ScrollToInsertItem,
        ScrollToTop
    }

    /**
     * Defaults to scrolling to the inserted item.
     */
    var scrollType: ScrollType = ScrollType.ScrollToInsertItem

    var handled: Boolean = false

}
