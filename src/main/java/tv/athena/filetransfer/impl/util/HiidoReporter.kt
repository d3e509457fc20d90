/*
 * Sends file-transfer lifecycle counts to the Hiido statistics SDK through one process-wide
 * StatisInstance. init() builds a StatisOption from the app context, with the package name as app
 * id and the version read from the package manager, then creates the instance and marks the object
 * initialized. Each report method picks a download or upload label and sends it as a times event
 * under the "FileTransfer" key. init() must run first, because until then hiidoInstance is null
 * and every report call does nothing.
 */
package tv.athena.filetransfer.impl.util

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.api.StatisOption
import com.yy.hiidostatis.defs.StatisInstance
import tv.athena.klog.api.KLog
import tv.athena.util.AppContextHolder

object HiidoReporter {
    /**
     * Stays null until init() creates it; the report methods use safe calls, so reports made
     * before that are dropped without error.
     */
    private var hiidoInstance: StatisInstance? = null
    private val TAG = "HiidoReport"

    fun init() {
        // A second call only logs and returns, keeping the first instance and its options.
        if (initialized) {
            KLog.i(TAG, "HiidoReport has init, please check!")
            return
        }
        val config = StatisOption()
        config.setAppkey("YOUR_HIIDO_APP_KEY")
        config.setAppId(AppContextHolder.getAppContext().packageName)

        config.setFrom("FileTransferFrom")
        config.setVer(getAppVersion())
        // 获取统计实例并进行初始化
        hiidoInstance = HiidoSDK.instance().newStatisInstance()
        hiidoInstance?.init(AppContextHolder.getAppContext(), config)
        // The flag becomes true whatever newStatisInstance() returned, so later calls never re-run
        // setup.
        initialized = true
    }

    private var initialized = false

    private fun getAppVersion(): String {
        return try {
            val manager: PackageManager = AppContextHolder.getAppContext().packageManager
            val info: PackageInfo = manager.getPackageInfo(AppContextHolder.getAppContext().packageName, 0)
            // Declaring version as a non-null String makes Kotlin check the platform value, so a
            // null versionName throws here and, like a missing package, ends in the catch that
            // returns "unknown".
            val version: String = info.versionName
            version
        } catch (e: Throwable) {
            KLog.i(TAG, e.toString())
            "unknown"
        }
    }

    /**
     * 上报  任务初始化
     */
    fun reportInitTask(isDownload: Boolean) {
        // The lazy label is computed only when it is read as the argument below; with a null
        // hiidoInstance the safe call skips evaluating its arguments, so the block never runs. For
        // example, isDownload = true reports {FileTransfer:initTaskDownload}.
        val str by lazy {
            if (isDownload) {
                "{FileTransfer:initTaskDownload}"
            } else {
                "{FileTransfer:initTaskUpload}"
            }
        }
        hiidoInstance?.reportTimesEvent(
            0,
            "FileTransfer",
            str
        )
    }

    /**
     * 上报  任务成功
     */
    fun reportTaskSuccess(isDownload: Boolean) {
        // Same pattern as reportInitTask: true picks the Download label, false the Upload label.
        val str by lazy {
            if (isDownload) {
                "{FileTransfer:taskSucDownload}"
            } else {
                "{FileTransfer:taskSucUpload}"
            }
        }
        hiidoInstance?.reportTimesEvent(
            0,
            "FileTransfer",
            str
        )
    }

    /**
     * 上报  任务失败
     */
    fun reportTaskFailure(isDownload: Boolean) {
        val str by lazy {
            if (isDownload) {
                "{FileTransfer:taskFaiDownload}"
            } else {
                "{FileTransfer:taskFaiUpload}"
            }
        }
        hiidoInstance?.reportTimesEvent(
            0,
            "FileTransfer",
            str
        )
    }

    /**
     * 上报  任务继续
     */
    fun reportTaskContinue(isDownload: Boolean) {
        val str by lazy {
            if (isDownload) {
                "{FileTransfer:taskContinueDownload}"
            } else {
                "{FileTransfer:taskContinueUpload}"
            }
        }
        hiidoInstance?.reportTimesEvent(
            0,
            "FileTransfer",
            str
        )
    }

    /**
     * 上报  任务取消
     */
    fun reportTaskCancel(isDownload: Boolean) {
        val str by lazy {
            if (isDownload) {
                "{FileTransfer:taskCancelDownload}"
            } else {
                "{FileTransfer:taskCancelUpload}"
            }
        }
        hiidoInstance?.reportTimesEvent(
            0,
            "FileTransfer",
            str
        )
    }

    /**
     * 上报  任务暂停
     */
    fun reportTaskPause(isDownload: Boolean) {
        // Pause, like every report here, is counted with no task detail, so events of the same
        // label cannot be told apart by url.
        val str by lazy {
            if (isDownload) {
                "{FileTransfer:taskPauseDownload}"
            } else {
                "{FileTransfer:taskPauseUpload}"
            }
        }
        hiidoInstance?.reportTimesEvent(
            0,
            "FileTransfer",
            str
        )
    }

    /**
     * 上报  任务重试成功
     */
    fun reportTaskRetrySuccess(isDownload: Boolean) {
        val str by lazy {
            if (isDownload) {
                "{FileTransfer:taskRetrySuDownload}"
            } else {
                "{FileTransfer:taskRetrySuUpload}"
            }
        }
        hiidoInstance?.reportTimesEvent(
            0,
            "FileTransfer",
            str
        )
    }

    /**
     * 上报  任务重试失败
     */
    fun reportTaskRetryFailure(isDownload: Boolean) {
        // Retry failure uses its own labels, so it is counted apart from plain task failure.
        val str by lazy {
            if (isDownload) {
                "{FileTransfer:taskRetryFaiDownload}"
            } else {
                "{FileTransfer:taskRetryFaiUpload}"
            }
        }
        hiidoInstance?.reportTimesEvent(
            0,
            "FileTransfer",
            str
        )
    }
}
