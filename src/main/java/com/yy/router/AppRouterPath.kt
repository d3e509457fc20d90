/*
 * ARouter route paths for app-level services; PERMISSION_SERVICE repeats RouterPath's string.
 */
package com.yy.router

object AppRouterPath {
    const val EXIT_SERVICE = "/app/AppController"

    const val AD_SERVICE = "/ad/AdService"

    const val PERMISSION_SERVICE = "/app/PermissionService"
}
