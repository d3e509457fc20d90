/*
 * Gson-mapped envelope: the JSON "data" object is read into a PluginInfo, alongside the numeric
 * appId and sign string.
 */
package com.yy.live.module.plugincenter

import com.google.gson.annotations.SerializedName
import com.yy.base.utils.DontProguardClass

@DontProguardClass
class PluginCenterJsonObject {
    @SerializedName("appId")
    var appId: Long = 0
    @SerializedName("data")
    var pluginInfo: PluginInfo? = null
    @SerializedName("sign")
    var sign: String? = null
}
