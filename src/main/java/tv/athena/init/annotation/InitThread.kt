package tv.athena.init.annotation

/**
 * 作用的线程
 */

enum class InitThread {
    // UI 线程
    MAIN,
    // 公用的线程
    COMMON_POOL,
    // 开启的线程池
    NEW_THREAD
}
