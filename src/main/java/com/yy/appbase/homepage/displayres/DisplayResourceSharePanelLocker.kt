/*
 * Supplies a lock name, so all instances lock and release one entry.
 */
package com.yy.appbase.homepage.displayres

class DisplayResourceSharePanelLocker : BaseDisplayResourceLocker() {

    override var lockName: String = "SharePanelLocker"
}
