/*
 * Callback pair that LocationController.dispatch uses: one method for a location result, one for
 * failure.
 */
package com.yy.location;

public interface LocationObserver
{
    void onGetLocation(LocationCache location);

    void onAllLocationFail();
}
