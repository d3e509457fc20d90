/*
 * Turns a JSON array of side bar entries into Item objects once, at construction, keeping them in
 * mItems in array order.
 */
package com.yy.yylite.module.profile.panel

import com.yy.base.logger.KLog
import org.json.JSONArray

private const val TAG = "SideBarItemConfig"

class SideBarItemConfig(private val jsonArray: JSONArray) {
    final val mItems = ArrayList<Item>()

    /**
     * The JSON key showRed is stored as isNeedShowRedDot, and show() treats only the value 1 as
     * visible.
     */
    class Item(val id: Int, private val show: Int, val iconUrl: String, val name: String, val tip: String, val position: Int, val skipLink: String, val isNeedShowRedDot: Int) {
        fun show(): Boolean {
            return show == 1
        }
    }

    /**
     * An entry that is not a JSON object throws, is logged and skipped, so mItems can be shorter
     * than the array; missing fields take the optInt or optString fallbacks instead of failing.
     */
    init {
        val len = jsonArray.length()
        for (i in 0 until len) {
            try {
                val item = jsonArray.getJSONObject(i)
                mItems.add(Item(item.optInt("id"), item.optInt("show"), item.optString("iconUrl"), item.optString("name"), item.optString("tip"), item.optInt("position"), item.optString("skipLink"), item.optInt("showRed")))
            } catch (e: Exception) {
                KLog.e(TAG) { "parser side bar item error e = $e" }
            }
        }
    }
}
