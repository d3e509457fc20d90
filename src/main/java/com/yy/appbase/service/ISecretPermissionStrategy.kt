/*
 * Defines a pluggable policy deciding whether bottom-button clicks, incoming Uris and touch events
 * are intercepted, each answered as a Boolean.
 */
package com.yy.appbase.service

import android.net.Uri

interface ISecretPermissionStrategy {
    /**
     * 控制页面的点击事件
     */
    fun interceptBottomBtnClicked(isCurItem: Boolean): Boolean

    /**
     * 是否拦截Uri处理
     */
    fun interceptHandleUri(uri: Uri, matchCode: Int): Boolean

    /**
     * 是否拦截触摸事件
     */
    fun needInterceptTouchEvent(): Boolean
}
