package tv.athena.http.api.annotations

/**
 * The parameter's value is sent as a request header named [key].
 */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Header(val key: String)
