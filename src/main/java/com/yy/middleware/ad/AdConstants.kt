/*
 * Shared ad constants: the key prefix that AdTag prepends, sentinel ids, an error code, config
 * keys and method-name strings for position detail config lookups.
 */
package com.yy.middleware.ad

interface AdConstants {

    companion object {
        const val AD_PREFIX = "ad_"

        /**
         * The negative sentinels -1 and -2 stay distinct from each other and from DEFAULT_ID 0.
         */
        const val INVALID_ID = -1

        const val CANCELLED_ID = -2

        const val ERROR_CODE = -1000

        const val DEFAULT_ID = 0

        const val KEY_AD_CONFIG = "adConfig"

        const val KEY_CONFIG_LIST = "configList"

        const val METHOD_POS_DETAIL_CONFIG = "getPosDetailConfig"

        const val METHOD_POS_DETAIL_CONFIG_TPL = "getPosDetailConfigTpl"

        const val METHOD_POS_DETAIL_CONFIG_NATIVE = "getPosDetailConfigNative"

        const val METHOD_SN_POS_DETAIL_CONFIG = "getSNPosDetailConfig"

        const val METHOD_SN_POS_DETAIL_CONFIG_TPL = "getSNPosDetailConfigTpl"

        const val METHOD_SN_POS_DETAIL_CONFIG_NATIVE = "getSNPosDetailConfigNative"
    }

}
