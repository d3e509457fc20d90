/*
 * Gives out LiveChannelFragment's KClass through ILiveChannelFragmentApi, so callers can refer to
 * that fragment type through the interface.
 */
package com.yy.live.service

import com.yy.lite.bizapiwrapper.service.live.ILiveChannelFragmentApi
import com.yy.live.module.channel.LiveChannelFragment
import kotlin.reflect.KClass

class LiveChannelFragmentApi : ILiveChannelFragmentApi {

    override fun getLiveChannelFragmentKClazz(): KClass<LiveChannelFragment> = LiveChannelFragment::class

}
