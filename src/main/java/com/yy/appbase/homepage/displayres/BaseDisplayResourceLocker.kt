/*
 * Lets a subclass take or drop its own named lock in the shared repository.
 */
package com.yy.appbase.homepage.displayres

abstract class BaseDisplayResourceLocker {

    abstract var lockName: String

    fun writeLock() {
        HomePageDisplayResourceRepository.writeLock(lockName)
    }

    fun release() {
        HomePageDisplayResourceRepository.releaseLock(lockName)
    }

}
