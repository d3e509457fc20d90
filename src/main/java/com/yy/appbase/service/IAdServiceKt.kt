/*
 * Defines the route path string under which the ad service is registered.
 */
@file:JvmName("IAdServiceKt")

package com.yy.appbase.service

const val ROUTE_AD_SERVICE: String = "/ad/AdService"
