package com.yy.yylite

import android.view.View
import com.yy.yylite.baseapi.util.getVisibleRectOnScreenString
import com.yy.yylite.baseapi.util.isAllShowedInParentString

/**
 * Where a list item's view stands when it is acted on, as the statistics take it (the pos and
 * full-visible fields of a report's extra info).
 */
object ViewReportHelper {

    /** The view's visible rectangle on screen. */
    fun getPageName(view: View): String = view.getVisibleRectOnScreenString()

    /** Whether the view shows whole in its parent. */
    fun getSourceName(view: View): String = view.isAllShowedInParentString()
}
