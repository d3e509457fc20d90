/*
 * Supplies a lock name that every instance of this locker shares.
 */
package com.yy.appbase.homepage.displayres

class DisplayResourceWebDialogLocker : BaseDisplayResourceLocker() {

    override var lockName: String = "WebDialogLocker"
}
