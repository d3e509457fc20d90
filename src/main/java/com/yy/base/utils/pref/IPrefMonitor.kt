package com.yy.base.utils.pref

/**
 * pref监控接口
 */
interface IPrefMonitor {

    /**
     * 包含了超长string值的put接口的使用情况
     * @param key  key
     * @param value value
     * @param pref pref名
     */
    fun onPutOverLengthString(key: String, value: String, pref: String)

}
