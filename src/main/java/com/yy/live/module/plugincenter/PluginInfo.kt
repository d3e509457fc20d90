/*
 * Gson-mapped payload with a status code and message, the plugin list, and channel, user and ts
 * numbers.
 */
package com.yy.live.module.plugincenter

import com.google.gson.annotations.SerializedName
import com.yy.base.utils.DontProguardClass

@DontProguardClass
class PluginInfo {
    @SerializedName("statusCode")
    var statusCode = 0
    @SerializedName("statusMsg")
    var statusMsg: String? = null
    /**
     * Gson builds this class through its no-argument constructor, so a response without "plugins"
     * keeps this empty list.
     */
    @SerializedName("plugins")
    var plugs: ArrayList<Plugin> = ArrayList()
    @SerializedName("topCid")
    var topCid: Long = 0
    @SerializedName("subCid")
    var subCid: Long = 0
    @SerializedName("uid")
    var uid: Long = 0
    @SerializedName("ts")
    var ts: Long = 0
}
