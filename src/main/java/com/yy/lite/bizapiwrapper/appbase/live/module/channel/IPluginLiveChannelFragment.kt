/*
 * Contract for a live channel fragment that receives an optional argument bundle.
 */
package com.yy.lite.bizapiwrapper.appbase.live.module.channel

import android.os.Bundle

interface IPluginLiveChannelFragment {
    fun onBundle(bundle: Bundle?)
}
