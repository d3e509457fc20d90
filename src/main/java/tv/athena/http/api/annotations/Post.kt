package tv.athena.http.api.annotations

/**
 * A service method sending an HTTP POST request to [url], appended to the base url put under
 * [baseUrlMapping] in the config (or used alone when there is none).
 */
@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Post(val url: String = "", val baseUrlMapping: String = "")
