/*
 * Carries one home page load request: tag, load type, optional payload and item position.
 */
package com.yy.appbase.service.homepage

import com.yy.base.utils.DontProguardClass

@DontProguardClass
data class HomePageDataRequest(val tag: String, val loadType: HomePageDataRequestType, val data: Any? = null,val position:Int = 0)
