/*
 * Exposes the live channel Fragment as a KClass rather than an instance.
 */
package com.yy.lite.bizapiwrapper.service.live

import androidx.fragment.app.Fragment

import kotlin.reflect.KClass

interface ILiveChannelFragmentApi {
    fun getLiveChannelFragmentKClazz(): KClass<out Fragment>
}
