/*
 * Job condition for PeriodicJob whose check returns true on every call, through a private helper.
 */
package tv.athena.live.streambase.token

import tv.athena.live.streambase.trigger.PeriodicJob

// 定时任务的执行条件，始终满足
internal object AlwaysTrueJob : PeriodicJob.JobCondition {
    override fun check(): Boolean {
        return AlwaysTrue()
    }

    private fun AlwaysTrue(): Boolean {
        return true
    }
}
