package com.yy.middleware.ad.adconfig

/**
 * a common interface for the callers
 */
interface AdAvailabilityCheck {
    /**
     * Global check registered through AdManager.setAvailability, which takes no AdPosition.
     */
    fun isAvailable(): Boolean
}
