/*
 * Shows a local push notification linked to skipLink, and clears local pushes.
 */
package com.yy.appbase.service

interface IUtilsService : IService {
    fun showLocalPush(skipLink: String, title: String, content: String)

    fun clearLocalPush()
}
