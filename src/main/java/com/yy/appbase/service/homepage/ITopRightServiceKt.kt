/*
 * Route path constant naming the top right service.
 */
package com.yy.appbase.service.homepage

const val ROUTE_TOP_RIGHT_SERVICE = "/app/TopRightService"
