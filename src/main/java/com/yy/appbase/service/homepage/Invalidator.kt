/*
 * Callback contract for signaling that the underlying data has changed.
 */
package com.yy.appbase.service.homepage

interface Invalidator {
    fun notifyDataChange()
}
