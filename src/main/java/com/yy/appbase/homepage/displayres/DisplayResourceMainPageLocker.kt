/*
 * Supplies a lock name, and every instance shares that same entry.
 */
package com.yy.appbase.homepage.displayres

class DisplayResourceMainPageLocker : BaseDisplayResourceLocker() {

    override var lockName: String = "AVPageLocker"
}
