/*
 * Declares ad loading, showing and readiness by AdPosition, with setters that return AdManager for
 * chaining.
 */
package com.yy.middleware.ad.adconfig

interface AdManager {

    fun setCondition(position: AdPosition, condition: AdEnabledCheck): AdManager

    fun setAvailability(availability: AdAvailabilityCheck): AdManager

    fun load()

    fun show(position: AdPosition)

    fun isReady(position: AdPosition): Boolean

}
