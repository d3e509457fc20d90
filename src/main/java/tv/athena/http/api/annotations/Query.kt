package tv.athena.http.api.annotations

/**
 * The parameter's value is sent as a query parameter named [key].
 */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Query(val key: String)
