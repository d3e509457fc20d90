package tv.athena.http.api.annotations

/**
 * The parameter's value is sent as query parameters.
 */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class QueryMap
