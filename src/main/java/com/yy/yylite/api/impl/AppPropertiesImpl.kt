package com.yy.yylite.api.impl

import com.yy.base.env.RuntimeContext
import com.yy.base.utils.AppMetaDataUtil
import com.yy.base.utils.VersionUtil
import com.yy.lite.api.service.AppProperties
import com.yy.lite.bizapiwrapper.appbase.privacy.SensitiveInfo
import com.yy.yylite.commonbase.hiido.HiidoUtils

/**
 * The app's properties for the api layer, read from the running app: its id, channel meta-data,
 * version, the statistics device id and the device facts that the privacy rules let through.
 */
class AppPropertiesImpl : AppProperties {
    override fun getAppKey(): String = RuntimeContext.sAppid ?: ""

    override fun getAppChannel(): String = AppMetaDataUtil.getChannelID(RuntimeContext.sApplicationContext)

    override fun getAppVersion(): String = VersionUtil.getLocalName(RuntimeContext.sApplicationContext) ?: ""

    override fun getDeviceId(): String = HiidoUtils.getHdid() ?: ""

    override fun getUserAgent(): String = System.getProperty("http.agent") ?: ""

    override fun getImei(): String = SensitiveInfo.imei

    override fun getMac(): String = SensitiveInfo.macAddress

    override fun getShumeiDeviceId(): String = SensitiveInfo.shumeiid

    /** No channel of this build has a try-play entrance key. */
    override fun getTryPlayKey(): String = ""
}
