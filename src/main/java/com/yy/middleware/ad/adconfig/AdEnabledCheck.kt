/*
 * Declares one boolean check, passed per AdPosition to AdManager.setCondition.
 */
package com.yy.middleware.ad.adconfig

/**
 * 广告开关、条件检查
 *
 */
interface AdEnabledCheck {

    fun isEnabled(): Boolean

}
