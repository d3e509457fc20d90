package tv.athena.http.api

import java.util.concurrent.TimeUnit

/**
 * description: IHttpService 请参查看 [tv.athena.http.HttpService]
 */
interface IHttpService {
    /**
     * Create an instance of the given service interface
     *
     * @param service The service interface class
     * @return The service instance
     */
    fun <T> create(service: Class<T>): T

    /**
     * Build a [IRequest] with a HTTP response result type [resultType]
     *
     * @param resultType The response result type which is parsed from a HTTP Response
     * @return [IRequest] instance
     */
    fun <T> buildRequest(resultType: Class<T>): IRequest<T>

    /**
     * Set Global config for all http service
     *
     * @return [IHttpConfig] instance
     */
    fun config(): IHttpConfig

    interface IHttpConfig {
        /**
         * Add global [IRequestInterceptor]
         *
         * @param requestInterceptor The global [IRequestInterceptor]s
         * @return [IHttpConfig] instance
         */
        fun addRequestInterceptor(vararg requestInterceptor: IRequestInterceptor): IHttpConfig

        /**
         * Add global [IResponseInterceptor]
         *
         * @param interceptor The global [IResponseInterceptor]s
         * @return [IHttpConfig] instance
         */
        fun addResponseInterceptor(vararg interceptor: IResponseInterceptor): IHttpConfig

        /**
         * Add global [RequestAdapter.Factory]
         *
         * @param requestAdapterFactory The global [RequestAdapter.Factory]
         * @return [IHttpConfig] instance
         */
        fun addRequestAdapterFactory(requestAdapterFactory: RequestAdapter.Factory): IHttpConfig

        /**
         * Use global `Log` or not
         *
         * @param useLog Config the global `Log`
         * @return [IHttpConfig] instance
         */
        fun useLog(useLog: Boolean): IHttpConfig

        /**
         * Put base url mapping
         *
         * @param key The key of base url
         * @param url The value of base url
         * @return [IHttpConfig] instance
         */
        fun putBaseUrlMapping(key: String, url: String): IHttpConfig

        /**
         * Custom global dns
         *
         * @param dns The global DNS
         * @return [IHttpConfig] instance
         */
        fun dns(dns: IDns): IHttpConfig

        /**
         * HttpCache use cache or not
         *
         * @param useCache Whether to use the http cache
         * @return [IHttpConfig] instance
         */
        fun useCache(useCache: Boolean): IHttpConfig

        /**
         * Set the global connect time out
         *
         * @param connTimeOut Connect time out
         * @param unit The time unit
         * @return [IHttpConfig] instance
         */
        fun setConnectTimeout(connTimeOut: Long, unit: TimeUnit = TimeUnit.SECONDS): IHttpConfig

        /**
         * Set global read time out
         *
         * @param timeout Read time out
         * @param unit The time unit
         * @return [IHttpConfig] instance
         */
        fun readTimeout(timeout: Long, unit: TimeUnit = TimeUnit.SECONDS): IHttpConfig

        /**
         * Set global write time out
         *
         * @param timeout Write time out
         * @param unit The time unit
         * @return [IHttpConfig] instance
         */
        fun writeTimeout(timeout: Long, unit: TimeUnit = TimeUnit.SECONDS): IHttpConfig

        /**
         * Set global cache expired time out
         *
         * @param maxAge Whether to time out the max age, unit/s
         * @return [IHttpConfig] instance
         */
        fun setCacheMaxAge(maxAge: Long): IHttpConfig

        /**
         * Report request to matrix or not
         *
         * @param sCode Matrix appid
         * @return [IHttpConfig] instance
         */
        fun reportMatrixReturnCode(sCode: Int): IHttpConfig

        /**
         * Set retry count
         *
         * @param retryCount The number of times to retry
         * @return [IHttpConfig] instance
         */
        fun setCurrentRetryCount(retryCount: Int): IHttpConfig

        /**
         * Convert requests to https or not
         *
         * @param convertToHttps Whether to convert to https
         * @return [IHttpConfig] instance
         */
        fun convertToHttps(convertToHttps: Boolean): IHttpConfig

        /**
         * 应用配置
         *
         * @return [IHttpService] instance
         */
        fun apply(): IHttpService
    }
}
