/*
 * Declares the permission manager contract and the event ids it shares. The ID_ values come from
 * EventIds2.nextId() when the companion initializes, so they are runtime values rather than
 * compile-time constants.
 */
package com.yy.base.permission

import com.yy.framework.core.EventIds2

/**
 * 权限授权
 */
interface IPermissionManager {

    /**
     * 处理必须权限返回
     */
    fun process(event: NecessaryPermissionEvent) : Boolean

    fun needToRequestPermissionFromSetting(): Boolean

    suspend fun requestLaunchPermission(): Boolean

    companion object{
        const val TAG = "PermissionManager"
        const val PERMISSION_HAS_SHOWN = "PERMISSION_HAS_SHOWN"
        val ID_NECESSARY_PERMISSION = EventIds2.nextId()
        val ID_NECESSARY_PERMISSION_GRANTED = EventIds2.nextId()
        val ID_CAMERA_PERMISSION_GRANTED = EventIds2.nextId()
        val ID_LOCATION_PERMISSION_GRANTED = EventIds2.nextId()
        val ID_CONTACTS_PERMISSION_GRANTED = EventIds2.nextId()
        val ID_CALENDAR_PERMISSION_GRANTED = EventIds2.nextId()
    }
}
