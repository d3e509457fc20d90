package tv.athena.init.annotation

/**
 * 作用的进程
 */

enum class InitProcess {
    // 所有进程都初始化
    ALL_PROCESS,
    // 只初始化主进程
    ONLY_MAIN_PROCESS,
    // 只在子进程初始化
    ONLY_CHILD_PROCESS,
    // 自定义进程
    CUSTOM_PROCESS
}
