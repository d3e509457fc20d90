package tv.athena.init.statistic

/**
 * @param startTime 启动时间
 * @param joinUiFinishTime join UI线程执行完成时间
 * @param isJoinUI 是否是joinUI
 * @param taskName taskName
 * @param threadName 执行使用的线程名称
 */
class TaskRecord {
    var startTime: Long = 0

    var joinUiFinishTime: Long = 0

    /**
     * Summed per thread and across all tasks in TaskStatistic.printStatistics.
     */
    var cost: Long = 0

    var isJoinUI: Boolean = true

    var taskName: String = "unKnow"

    var threadName: String = "unKnow"
}
