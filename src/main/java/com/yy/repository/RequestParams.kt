package com.yy.repository

import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil

/** The query or form parameters of a RepositoryRequest. */
class RequestParams {
    val params: MutableMap<String, String> = HashMap()

    fun put(key: String, value: String) {
        params[key] = value
    }

    /** Adds the common params every request of the app carries (version, device, network...). */
    fun addDefaultParams() {
        CommonParamUtil.fillCommonParam(params)
    }
}
