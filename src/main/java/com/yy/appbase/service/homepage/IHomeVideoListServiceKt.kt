/*
 * Route path constant naming the home video list service.
 */
package com.yy.appbase.service.homepage

const val ROUTE_HOME_VIDEO_LIST = "/app/HomeVideoListService"
