/*
 * Strategy used once the privacy policy is confirmed: every method returns false, so URI handling,
 * bottom-button clicks and touch events all pass through unchanged.
 */
package com.yy.yylite.module.homepage.readonlymodel

import android.net.Uri

import com.yy.appbase.service.ISecretPermissionStrategy

/**
 * WHAT: 已获得隐私政策授权时的策略，不拦截任何操作
 */
class HadSecretPermissionStrategy : ISecretPermissionStrategy {

    override fun interceptHandleUri(uri: Uri, matchCode: Int): Boolean = false

    override fun interceptBottomBtnClicked(isCurItem: Boolean): Boolean = false

    override fun needInterceptTouchEvent(): Boolean = false

}
