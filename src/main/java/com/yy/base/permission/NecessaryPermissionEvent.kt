/*
 * Mutable holder for a single permission request and its outcome, passed to
 * IPermissionManager.process.
 */
package com.yy.base.permission

/**
 * 权限事件整理到一个类
 */
class NecessaryPermissionEvent {
    /**
     * 权限
     */
    var mPermission = ""

    var mGranted = -1
    var mRequestCode = -1

    /**
     * 拒绝后是否弹框
     */
    var mToast = true

    /**
     * 弹框文案
     */
    var mTip = ""

    /**
     * hiido 打点权限code，参考 PermissionHiidoCode
     */
    var mHiidoPermissionCode = ""

    override fun toString(): String {
        return "NecessaryPermissionEvent(mPermission='$mPermission', mGranted=$mGranted, mRequestCode=$mRequestCode, mToast=$mToast)"
    }

    /**
     * Equality and hashing use only mPermission. Two events for the same permission with different
     * mGranted or mRequestCode values therefore collapse to one in sets or maps.
     */
    override fun equals(other: Any?): Boolean {
        return mPermission == (other as? NecessaryPermissionEvent)?.mPermission
    }

    override fun hashCode(): Int {
        return mPermission.hashCode()
    }
}
