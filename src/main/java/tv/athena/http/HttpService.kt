/*
 * Builds HTTP requests either directly or through runtime proxies over annotated service
 * interfaces. Configuration goes through ConfigBuilder, which writes straight into this service's
 * shared fields, and apply() hands the service to HttpManager. Every proxy call, except methods
 * declared on Object, goes to loadApiService. There, method and parameter annotations fill a
 * RequestBuilder, the response type is derived from the method's generic return type, and the
 * first adapter factory that accepts that return type adapts the built request. The factory and
 * interceptor lists are synchronized lists that all callers share.
 */
package tv.athena.http

import android.util.Log
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.net.ProxySelector
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import tv.athena.annotation.ServiceRegister
import tv.athena.core.axis.AxisPoint
import tv.athena.http.api.IDns
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IHttpService.IHttpConfig
import tv.athena.http.api.IRequest
import tv.athena.http.api.IRequestInterceptor
import tv.athena.http.api.IResponseInterceptor
import tv.athena.http.api.RequestAdapter
import tv.athena.http.parser.AnnotationParser
import tv.athena.http.report.ReportInterceptor
import tv.athena.util.ClazzTypeUtils

@ServiceRegister(serviceInterface = IHttpService::class)
class HttpService : AxisPoint, IHttpService {

    /**
     * Factories are searched in insertion order, so the two added in init are asked first. A
     * factory added later is reached only when those return null for a return type.
     */
    var adapterFactories: MutableList<RequestAdapter.Factory> = Collections.synchronizedList(ArrayList<RequestAdapter.Factory>())
    var requestInterceptors: MutableList<IRequestInterceptor> = Collections.synchronizedList(ArrayList<IRequestInterceptor>())
    var responseInterceptor: MutableList<IResponseInterceptor> = Collections.synchronizedList(ArrayList<IResponseInterceptor>())
    /** 请求响应时间 **/
    var connTimeout: Long = 10L

    /**
     * Timeouts are stored in mixed units: connTimeout holds seconds, while read and write timeouts
     * hold milliseconds. For example, a 10 second read timeout is stored as 10000.
     */
    var readTimeout: Long = 10 * 1000L

    var wirteTimeout: Long = 10 * 1000L

    /**
     * The value from setCacheMaxAge is stored as given, with no unit conversion.
     */
    var maxAge: Long = 0

    var retryCount = 0

    var dns: IDns? = null

    var useLog = false

    var useCache = false

    var convertToHttps = false

    /**
     * Stays null until the first putBaseUrlMapping call and is passed as it is to
     * AnnotationParser. Putting an existing key overwrites its URL.
     */
    var baseUrlMap: MutableMap<String, String>? = null

    /**
     * These run before any user configuration, so the default factories always come ahead of added
     * ones in the search.
     */
    init {
        adapterFactories.add(DefaultAdapterFactory())
        adapterFactories.add(AdapterFactories.create())
    }

    /**
     * Gives a bare RequestImpl with only the response type set; no annotations or base URL mapping
     * are applied.
     */
    override fun <T> buildRequest(resultType: Class<T>): IRequest<T> {
        val request: RequestImpl<T> = RequestImpl()
        request.responseType = resultType
        return request
    }

    /**
     * Each call makes a new builder, but every setter writes to this same service at once, not
     * when apply() is called.
     */
    override fun config(): IHttpConfig {
        return ConfigBuilder(this)
    }

    class ConfigBuilder(private var service: HttpService) : IHttpConfig {

        override fun useLog(use: Boolean): ConfigBuilder {
            service.useLog = use
            return this
        }

        override fun useCache(use: Boolean): ConfigBuilder {
            service.useCache = use
            return this
        }

        override fun setCacheMaxAge(age: Long): ConfigBuilder {
            service.maxAge = age
            return this
        }

        override fun setCurrentRetryCount(count: Int): ConfigBuilder {
            service.retryCount = count
            return this
        }

        override fun convertToHttps(convert: Boolean): ConfigBuilder {
            service.convertToHttps = convert
            return this
        }

        override fun addRequestInterceptor(vararg requestInterceptor: IRequestInterceptor): ConfigBuilder {
            service.requestInterceptors.addAll(requestInterceptor)
            return this
        }

        override fun addResponseInterceptor(vararg interceptor: IResponseInterceptor): ConfigBuilder {
            service.responseInterceptor.addAll(interceptor)
            return this
        }

        override fun setConnectTimeout(connTimeOut: Long, unit: TimeUnit): IHttpConfig {
            // toSeconds truncates, so 1500 ms becomes 1 second and anything under 1000 ms becomes
            // 0.
            service.connTimeout = unit.toSeconds(connTimeOut)
            return this
        }

        override fun readTimeout(connTimeOut: Long, unit: TimeUnit): ConfigBuilder {
            service.readTimeout = unit.toMillis(connTimeOut)
            return this
        }

        override fun writeTimeout(connTimeOut: Long, unit: TimeUnit): ConfigBuilder {
            service.wirteTimeout = unit.toMillis(connTimeOut)
            return this
        }

        override fun dns(dns: IDns): ConfigBuilder {
            service.dns = dns
            return this
        }

        @SuppressWarnings("UNUSED")
        fun setProxy(proxy: java.net.Proxy): ConfigBuilder {
            return this
        }

        @SuppressWarnings("UNUSED")
        fun setProxySelector(proxySelector: ProxySelector): ConfigBuilder {
            return this
        }

        @SuppressWarnings("UNUSED")
        fun setHostnameVerifier(hostnameVerifier: HostnameVerifier): ConfigBuilder {
            return this
        }

        @SuppressWarnings("UNUSED")
        fun setSslSocketFactory(
            sslSocketFactory: SSLSocketFactory,
            trustManager: X509TrustManager
        ): ConfigBuilder {
            return this
        }

        override fun addRequestAdapterFactory(requestAdapterFactory: RequestAdapter.Factory): ConfigBuilder {
            service.adapterFactories.add(requestAdapterFactory)
            return this
        }

        /**
         * Creates the insertion-ordered synchronized map on first use.
         */
        override fun putBaseUrlMapping(key: String, url: String): ConfigBuilder {
            if (service.baseUrlMap == null) {
                service.baseUrlMap = Collections.synchronizedMap<String, String>(LinkedHashMap())
            }
            service.baseUrlMap?.put(key, url)
            return this
        }

        /**
         * Each call appends another ReportInterceptor, so calling it twice reports through two
         * interceptors.
         */
        override fun reportMatrixReturnCode(key: Int): ConfigBuilder {
            service.apply {
                responseInterceptor.add(
                    ReportInterceptor(key)
                )
            }
            return this
        }

        /**
         * Returns the same service instance after passing it to HttpManager.init.
         */
        override fun apply(): IHttpService {
            HttpManager.init(service)
            return service
        }
    }

    /**
     * The interface is checked by ClazzTypeUtils before the proxy is built. The unchecked cast
     * holds because the proxy implements exactly this interface.
     */
    override fun <T> create(service: Class<T>): T {
        ClazzTypeUtils.checkServiceInterface(service)
        return Proxy.newProxyInstance(
            service.classLoader
            , arrayOf(service)
            , object : java.lang.reflect.InvocationHandler {
                override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any {
                    // If the method is a method from Object then defer to normal invocation.
                    if (method.declaringClass == Any::class.java) {
                        // The call runs on the handler object, not the proxy, so methods such as
                        // hashCode and toString reflect the handler.
                        return method.invoke(this, *(args ?: arrayOf()))
                    }
                    return loadApiService(method, args)
                }
            }
        ) as T
    }

    /**
     * Method annotations are applied before parameter annotations, with baseUrlMap and
     * convertToHttps read at call time. A later config change therefore affects the next call.
     */
    private fun loadApiService(method: Method, args: Array<Any>?): Any {
        val cost = System.currentTimeMillis()
        val methodAnnotations = method.annotations
        val parameterAnnotations = method.parameterAnnotations
        val parameterTypes = method.genericParameterTypes

        val builder = RequestBuilder<Any>()
        for (annotation in methodAnnotations) {
            AnnotationParser.applyMethodAnnotation(
                builder,
                annotation, baseUrlMap, convertToHttps
            )
        }

        val count = parameterAnnotations.size
        for (p in 0 until count) {
            // Reflection passes null args for a method with no parameters, and then count is 0 as
            // well. Otherwise each argument is paired with its annotations and generic type by
            // index.
            if (args != null) {
                AnnotationParser.parseAnnotations(
                    builder, parameterAnnotations[p], parameterTypes[p], args[p]
                )
            }
        }

        val adapterType = method.genericReturnType
        val request = builder.build()
        // The full generic return type picks the adapter, while the type derived from it becomes
        // the response type the request uses.
        val responseType: Type = ClazzTypeUtils.getCallResponseType(adapterType)
        request.responseType = responseType
        Log.d("HttpService", "cost = ${System.currentTimeMillis() - cost} ")
        // The adapter is looked up again on every proxy call; no result is cached per method.
        return callAdapter<Any, Any>(
            adapterType,
            methodAnnotations
        ).adapt(request)
    }

    /**
     * 如果工厂提供商无法匹配返回参数, 将会返回 IllegalArgumentException
     * 否则将会返回 [tv.athena.http.api.RequestAdapter] 返回请求结果
     */
    private fun <R, T> callAdapter(
        returnType: Type,
        annotations: Array<Annotation>
    ): RequestAdapter<R, T> {
        return nextCallAdapter(null, returnType, annotations)
    }

    private fun <R, T> nextCallAdapter(
        skipPast: RequestAdapter.Factory?,
        returnType: Type,
        annotations: Array<Annotation>
    ): RequestAdapter<R, T> {
        // indexOf returns -1 for a null or absent skipPast, so the search starts at index 0. If
        // skipPast is at index 1, it starts at 2.
        var start = adapterFactories.indexOf(skipPast) + 1
        var count = adapterFactories.size
        for (i in start until count) {
            // A factory signals a type it can't handle by returning null; the first non-null
            // adapter wins.
            val adapter = adapterFactories[i].get(returnType, annotations, this)
            if (adapter != null) {
                return adapter as RequestAdapter<R, T>
            }
        }

        // The exception is reached only when no factory from start onward accepts the return type.
        val builder = StringBuilder("Could not find request adapter ")
        throw IllegalArgumentException(builder.toString())
    }

    override fun init() {
    }

    override fun unInit() {

    }

}
