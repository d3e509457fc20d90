/*
 * Empty marker event; LocationController.dispatch turns it into onAllLocationFail on each
 * reachable observer.
 */
package com.yy.location;

final class GetIpAddressError
{
    GetIpAddressError()
    {
    }
}
