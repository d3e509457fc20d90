package com.yy.yylite.module.oncecommand.configs

/**
 * One start dialog of the server's config list (StartDialog.Config): a native dialog (dialogType 0,
 * its kind given by bizType and its content by extendInfo) or an h5 one opened through skipLink,
 * shown delaySeconds after one of its tabs is selected.
 *
 * tabIds lists the tabs, comma separated, each as "primary$$secondary" (the ids of the bottom tab
 * and the home page's top tab) or as a bare primary id that stands for all its secondary tabs.
 */
class DialogConfig(
        val dialogType: Int,
        val skipLink: String?,
        val bizType: Int,
        val tabIds: String?,
        val delaySeconds: Int,
        val backCancelable: Int,
        val touchCancelable: Int,
        val extendInfo: Map<String, String>?) {

    companion object {
        const val TAB_SEPARATOR = "$$"
    }

    fun isTabMatched(primary: String, secondary: String): Boolean {
        val tabs = tabIds?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: return false
        return tabs.any { tab ->
            if (tab.contains(TAB_SEPARATOR)) {
                tab == "$primary$TAB_SEPARATOR$secondary"
            } else {
                tab == primary
            }
        }
    }

    override fun toString(): String {
        return "DialogConfig(dialogType=$dialogType, skipLink=$skipLink, bizType=$bizType, tabIds=$tabIds, " +
                "delaySeconds=$delaySeconds, backCancelable=$backCancelable, touchCancelable=$touchCancelable, extendInfo=$extendInfo)"
    }
}
