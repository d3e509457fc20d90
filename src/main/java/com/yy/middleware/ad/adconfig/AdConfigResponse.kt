package com.yy.middleware.ad.adconfig

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field may be null, so check code and data before use.
 */
data class AdConfigResponse(
    //Request status code
    @SerializedName("code")
    var code: Int? = null,

    //Response message
    @SerializedName("message")
    var message: String? = null,

    //Advertisement configuration list. See AdConfig for details.
    @SerializedName("data")
    var data: List<AdConfig>? = null
) : Serializable
