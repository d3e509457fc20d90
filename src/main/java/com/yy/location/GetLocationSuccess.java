/*
 * Event holding a LocationCache that LocationController.dispatch passes to each reachable
 * observer's onGetLocation.
 */
package com.yy.location;

final class GetLocationSuccess
{
    public GetLocationSuccess(LocationCache location)
    {
        mLocation = location;
    }

    public final LocationCache mLocation;
}
