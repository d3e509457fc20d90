package tv.athena.annotation

/**
 * The class keeps its name and members when the app is shrunk (it is reached by reflection).
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
annotation class ProguardKeepClass
