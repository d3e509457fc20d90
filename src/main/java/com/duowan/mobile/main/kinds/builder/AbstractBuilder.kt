/*
 * Collects optional AB test settings in nullable fields through chained setters. applyConfig then
 * copies each non-null field onto the ABTestClient config, so settings left unset keep whatever
 * the config already holds. Subclasses call applyConfig inside start, before the client is
 * started. A set logger is used twice: wrapped in LoggerAdapter for the SDK config and installed
 * as the KindsLogger2 delegate.
 */
package com.duowan.mobile.main.kinds.builder

import com.duowan.mobile.main.kinds.JsonService
import com.duowan.mobile.main.kinds.Kinds2
import com.duowan.mobile.main.kinds.KindsLogger
import com.duowan.mobile.main.kinds.KindsLogger2
import com.yy.abtest.ABTestConfig
import com.yy.abtest.SdkLogger
import com.yy.abtest.http.HttpClient
import com.yy.abtest.ABTestClient

abstract class AbstractBuilder {
    /**
     * Taken once, when the builder is constructed; applyConfig writes into this object, and
     * getConfig exposes it to subclasses.
     */
    private val abTestConfig: ABTestConfig = ABTestClient.getInstance().getConfig()
    /**
     * In this and the following fields, null means not set, and applyConfig skips it.
     */
    private var debugMode: Boolean? = null
    private var areaCode: Boolean? = null
    private var appIdValue: Int? = null
    private var timeout: Long? = null
    private var channel: String? = null
    private var logger: KindsLogger? = null
    private var areaCode2: String? = null
    private var imei: String? = null
    private var extParam: String? = null
    private var httpClient: HttpClient? = null
    private var mac: String? = null
    private var jsonService: JsonService? = null


    /**
     * ContextBuilder reads this to decide whether to install its default logger before applying
     * the config.
     */
    protected fun getLogger(): KindsLogger? {
        return logger
    }
    /**
     * Unlike setLogger2, this accepts null. Passing null makes applyConfig leave both the SDK
     * logger and KindsLogger2 untouched.
     */
    protected fun setLogger(logger: KindsLogger?) {
        this.logger = logger
    }

    protected fun getConfig(): ABTestConfig {
        return abTestConfig
    }

    /**
     * Every setter returns AbstractBuilder, so a chain yields the base type; start is declared
     * here, so it can still end the chain.
     */
    fun setDebugMode(debugMode: Boolean): AbstractBuilder {
        this.debugMode = debugMode
        return this
    }

    /**
     * setFlag stores a Boolean and setAreaCode a String. These are separate fields applied through
     * setOverseas and setAreaCode.
     */
    fun setFlag(areaCode: Boolean): AbstractBuilder {
        this.areaCode = areaCode
        return this
    }

    fun setAppId(appId: Int): AbstractBuilder {
        this.appIdValue = appId
        return this
    }


    fun setTimeout(timeout: Long): AbstractBuilder {
        this.timeout = timeout
        return this
    }

    fun setChannel(channel: String): AbstractBuilder {
        this.channel = channel
        return this
    }

    fun setLogger2(logger: KindsLogger): AbstractBuilder {
        this.logger = logger
        return this
    }

    fun setAreaCode(areaCode: String): AbstractBuilder {
        this.areaCode2 = areaCode
        return this
    }

    fun setImei(imei: String): AbstractBuilder {
        this.imei = imei
        return this
    }

    fun setExtParam(extParam: String): AbstractBuilder {
        this.extParam = extParam
        return this
    }

    fun setHttpClient(httpClient: HttpClient): AbstractBuilder {
        this.httpClient = httpClient
        return this
    }

    fun setMac(mac: String): AbstractBuilder {
        this.mac = mac
        return this
    }

    /**
     * Kinds use JsonService which is generic interface for parse json string to kinds,
     * also use it get the int or string config value
     *
     * The service is handed to [Kinds2.setJsonService] when the config is applied.
     */
    fun setJsonService(jsonService: JsonService): AbstractBuilder {
        this.jsonService = jsonService
        return this
    }

    /**
     * Nothing is sent until this runs, so setters called after start have no effect until
     * applyConfig runs again.
     */
    protected fun applyConfig() {
        debugMode?.also { abTestConfig.setDebug(it) }
        areaCode?.also { abTestConfig.setOverseas(it) }
        // appIdValue, debugMode, timeout, channel and httpClient each go through the setter named
        // after them.
        appIdValue?.also { abTestConfig.setAppId(it) }
        timeout?.also { abTestConfig.setTimeout(it) }
        channel?.also { abTestConfig.setChannel(it) }
        logger?.also {
            // The same logger goes to both the SDK, through the adapter, and this library's own
            // logging.
            abTestConfig.setLogger(LoggerAdapter(it))
            KindsLogger2.setDelegate(it)
        }
        areaCode2?.also { abTestConfig.setAreaCode(it) }
        imei?.also { abTestConfig.setImei(it) }
        extParam?.also { abTestConfig.setExtParam(it) }
        httpClient?.also { abTestConfig.setHttpClient(it) }
        mac?.also { abTestConfig.setMac(it) }
        // The JSON service is not part of the SDK config; it is stored on Kinds2 instead.
        jsonService?.also { Kinds2.setJsonService(it) }
    }

    abstract fun start()

    /**
     * Maps the callbacks onto the KindsLogger methods of the same name, and the three-argument error
     * to errorWithCause.
     */
    private class LoggerAdapter internal constructor(private val logger: KindsLogger) : SdkLogger {
        override fun warn(tag: String?, msg: String?) {
            // The SDK may pass a null tag, but KindsLogger needs a non-null one, so a null tag
            // becomes an empty string in every callback.
            logger.warn(tag.orEmpty(), msg)
        }

        override fun info(tag: String?, msg: String?) {
            logger.info(tag.orEmpty(), msg)
        }

        override fun error(tag: String?, msg: String?) {
            logger.error(tag.orEmpty(), msg)
        }

        override fun error(tag: String?, msg: String?, err: Throwable?) {
            // errorWithCause needs a non-null cause, so a null err is replaced by a new
            // RuntimeException with no message.
            logger.errorWithCause(tag.orEmpty(), msg, err ?: RuntimeException())
        }

        override fun verbose(tag: String?, msg: String?) {
            logger.verbose(tag.orEmpty(), msg)
        }

        override fun debug(tag: String?, msg: String?) {
            logger.debug(tag.orEmpty(), msg)
        }
    }
}
