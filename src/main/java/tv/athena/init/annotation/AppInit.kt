package tv.athena.init.annotation

/**
 * 任务注解
 * @param thread(@InitThread): 任务执行的线程.
 * @param dependencies: 依赖的任务
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class AppInit(
    val thread: InitThread = InitThread.COMMON_POOL,
    val process: InitProcess = InitProcess.ALL_PROCESS,
    val dependencies: Array<String> = [],
    val enabled: Boolean = true,
    val async: Boolean = false)
