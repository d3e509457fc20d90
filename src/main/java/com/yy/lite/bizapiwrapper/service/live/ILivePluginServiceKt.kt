/*
 * Defines the route path string constant for the live plugin service.
 */
@file:JvmName("ILivePluginServiceKt")

package com.yy.lite.bizapiwrapper.service.live

const val ROUTE_LIVE_PLUGIN_SERVICE = "/app/LivePluginService"
