/*
 * Manages installing and opening a separate app identified by targetPackage. If the app is present
 * it is launched; otherwise a download URL is fetched from apiUrl, the APK is downloaded to a
 * fixed file, and the system installer is started. Progress and phase are published through
 * installState, which UI can observe. requestDownloadApk, doDownloadApk and installApk chain
 * through network callbacks, and updateState moves the state and registers a package-added
 * receiver once the file is downloaded. A byte total kept in shared preferences lets installApk
 * reject a truncated file from an earlier run, and HiidoReporter sends statistics events at the
 * download, open and install-success points.
 */
package com.yy.yylite.app.navigation

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.okhttp.OkHttpUtils
import com.yy.base.okhttp.callback.FileCallBack
import com.yy.base.okhttp.callback.StringCallback
import com.yy.base.utils.FileStorageUtils
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.base.utils.ToastUtils
import com.yy.infrastructure.nav.NavManager
import com.yy.lite.bizapiwrapper.appbase.envsetting.EnvSettings
import com.yy.lite.bizapiwrapper.appbase.navigation.YYInstallState
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import java.io.File
import kotlin.math.roundToInt
import okhttp3.Call
import org.json.JSONObject

/**
 * 负责YY的安装状态的监听、文件下载安装功能
 */
class ApkDownloadController {
    companion object {
        const val TAG = "YYDownloadController"
        const val APK_DIR_NAME = "yy_apk"
        const val APK_FILE_NAME = "yy_mobile.apk"
        /**
         * Preference key holding the byte total reported during the last download; isApkValid
         * compares the local file length against it.
         */
        const val TOTAL_KEY = "KEY_DOWNLOAD_APK_TOTAL"
    }

    /**
     * YY的安装状态
     */
    val installState = MutableLiveData<YYInstallState>()

    /**
     * Resolved once on first use and reused afterwards, whereas isInstalledYY and openOrInstallYY
     * ask NavManager for the current activity on every call.
     */
    val context: FragmentActivity by lazy { NavManager.getActivity() }

    /**
     * Null when the directory lookup or creation throws; doDownloadApk and getApkFile then pass a
     * null directory on.
     */
    val apkDir: File? by lazy {
        var dir: File? = null
        try {
            dir = FileStorageUtils.getInstance().getDirAndCreate(false, APK_DIR_NAME)
        } catch (ignore: Throwable) {
        }
        dir
    }

    /**
     * Guards updateState so installReceiver is registered at most once per controller instance.
     */
    private var receiverRegistered = false

    /**
     * Last total seen in inProgress, kept so the preference is written only when the total changes
     * rather than on every progress tick.
     */
    private var downloadTotal = 0L

    private val targetPackage = "com.duowan.mobile"

    /**
     * Evaluated on every read, so a change of environment setting affects the next request.
     */
    val apiUrl: String
        get() = if (EnvSettings.instance().isUriTest || EnvSettings.instance().isUriDev) {
            "https://wtest.yy.com/litegold/download/getUrl"
        } else {
            "https://w.yy.com/litegold/download/getUrl"
        }

    // 广播接收者，接收应用安装的广播
    private val installReceiver = object : BroadcastReceiver() {
        // Reacts to any ACTION_PACKAGE_ADDED broadcast. Whether the target is installed is decided
        // by isInstalledYY, not by the package carried in the intent, and only a positive result
        // is reported.
        override fun onReceive(context: Context?, intent: Intent?) {
            KLog.i(TAG) { "[installReceiver] onReceive" }
            if (intent != null) {
                var action = intent.getAction()
                if (action != null) {
                    if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                        val isInstall = isInstalledYY()
                        KLog.i(TAG) { "[installReceiver] onReceive ACTION_PACKAGE_ADDED, isInstall:" + isInstall }
                        if (isInstall) {
                            HiidoReporter.reportInstallSuccess()
                        }
                    }
                }
            }
        }
    }

    /**
     * 打开或者安装YY
     */
    fun openOrInstallYY(from: String, deepLink: String? = null): Boolean {
        // Returns whether the target was installed at the time of the call, not whether the launch
        // succeeded; when it is not installed, the download or install flow starts and false is
        // returned.
        val isInstalledYY = isInstalledYY()
        KLog.i(TAG) { "[openOrInstallYY] from:" + from + ", deepLink:" + deepLink + ", isInstalled:" + isInstalledYY }
        if (isInstalledYY) {
            //已安装，直接打开
            try {
                val packageManager = NavManager.getActivity().packageManager
                val intent = packageManager.getLaunchIntentForPackage(targetPackage)
                // The deep link becomes the launch intent's data; the open event is reported only
                // when a launch intent exists, so a package without a launcher entry does nothing.
                if (deepLink != null && intent != null) {
                    intent.data = Uri.parse(deepLink)
                }
                if (intent != null) {
                    NavManager.getActivity().startActivity(intent)
                    HiidoReporter.reportOpenFrom(from)
                }
            } catch (e: Exception) {
                KLog.e(TAG, e, { "[openOrInstallYY] error:" })
            }
        } else {
            //yy未安装
            downloadOrInstallYY(from)
        }
        return isInstalledYY
    }


    /**
     * 下载或者安装YY
     */
    private fun downloadOrInstallYY(from: String) {
        KLog.i(TAG) { "[downloadOrInstallYY] from:" + from + " state:" + installState.value?.name }
        val apkFile = getApkFile()
        //安装包是否下载中
        val isDownloadingApk = installState.value == YYInstallState.DOWNLOADING
        // While a download runs, a tap only shows progress: extra holds the last percent written
        // by inProgress, with "1" used when none is set yet.
        if (isDownloadingApk) {
            // 下载中...
            val extra = installState.value?.extra ?: "1"
            val msg = "安装包下载中${extra}%，请稍候"
            showToast(msg)
        } else {
            // 安装包不存在则重新下载，否则安装
            if (apkFile == null || !apkFile.exists()) {
                requestDownloadApk(from)
            } else {
                installApk(from)
            }
        }
    }


    private fun requestDownloadApk(from: String) {
        KLog.i(TAG) { "[requestDownloadApk] from:" + from }
        // State becomes DOWNLOADING before the request, so a second call arriving during the URL
        // lookup already lands in the progress-toast branch of downloadOrInstallYY.
        updateState(YYInstallState.DOWNLOADING, from)
        showToast("开始下载YY，请稍候")
        OkHttpUtils.getDefault().get()
                .url(apiUrl)
                .params(mapOf("key" to "yyand_apk"))
                .build()
                .execute(object : StringCallback() {
                    override fun onResponse(response: String?, id: Int) {
                        KLog.i(TAG) { "[downloadApk] onResponse: " + response }
                        try {
                            val json = JSONObject(response)
                            val data = json.optJSONObject("data")
                            // A response without a data object returns to IDLE with no toast; a
                            // body that isn't JSON throws into the catch, which toasts before
                            // resetting.
                            if (data != null) {
                                val apkUrl = data.optString("url")
                                doDownloadApk(from, apkUrl)
                            } else {
                                updateState(YYInstallState.IDLE)
                            }
                        } catch (e: Exception) {
                            KLog.e(TAG, e, { "[downloadApk] onResponse error" })
                            val msg = "下载失败，请稍候重试"
                            showToast(msg)
                            updateState(YYInstallState.IDLE)
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        KLog.i(TAG) { "[downloadApk] onError: " + (e?.printStackTrace()) }

                        val msg = "下载失败，请稍候重试"
                        showToast(msg)
                        updateState(YYInstallState.IDLE)
                    }
                })
    }

    private fun doDownloadApk(from: String, apkUrl: String) {
        KLog.i(TAG) { "[doDownloadApk] from:" + from + ", url: " + apkUrl }
        OkHttpUtils.getDefault().get().url(apkUrl)
                .build()
                .execute(object : FileCallBack(apkDir?.path, APK_FILE_NAME) {
                    // Starts at -1 so the first progress callback always publishes, even at 0%.
                    private var lastProgress = -1
                    override fun onResponse(file: File?, id: Int) {
                        KLog.i(TAG) { "[doDownloadApk] onResponse:file->" + file?.name }
                        // A non-null file moves to DOWNLOADED, which registers the install
                        // receiver in updateState, then reports the download and goes straight to
                        // installing.
                        if (file != null) {
                            updateState(YYInstallState.DOWNLOADED, from)
                            HiidoReporter.reportDownloadFrom(from)
                            installApk(from)
                        } else {
                            val msg = "下载失败，请稍候重试"
                            showToast(msg)
                            updateState(YYInstallState.IDLE, from)
                            // Removing the partial file makes the next attempt download again
                            // instead of trying to install a broken package.
                            deleteApkFile()
                        }
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        MLog.error(TAG, "[doDownloadApk] download error", e)
                        val msg = "下载失败，请稍候重试"
                        showToast(msg)
                        updateState(YYInstallState.IDLE)
                        deleteApkFile()
                    }

                    override fun inProgress(progress: Float, total: Long, id: Int) {
                        KLog.d(TAG) { "[doDownloadApk] inProgress, progress:" + progress + ", total:" + total }
                        val progressRadix = 100 //转为百分比
                        // The fraction is clamped at zero and scaled to a whole percent; for
                        // example 0.456 gives 45.6, rounded to 46, and -0.1 gives 0.
                        val currentProgress = (Math.max(0f, progress) * progressRadix).roundToInt()
                        // The size is persisted as soon as it is known, so a later run after an
                        // interrupted download can detect the short file in isApkValid.
                        if (downloadTotal != total) {
                            downloadTotal = total
                            SharedPreferencesUtils.getDefaultPrf().edit().putLong(TOTAL_KEY, total).apply()
                        }
                        // State is published only when the whole percent changes, so observers get
                        // about one update per percent. The percent is stored in extra on the
                        // DOWNLOADING constant itself.
                        if (lastProgress != currentProgress) {
                            lastProgress = currentProgress
                            installState.value = YYInstallState.DOWNLOADING.apply {
                                this.extra = currentProgress.toString()
                            }
                        }
                    }
                })
    }

    private fun deleteApkFile() {
        KLog.i(TAG) { "[deleteApkFile]" }
        // Resets the extra kept on the DOWNLOADED constant together with removing the file;
        // deletion errors are logged and swallowed.
        YYInstallState.DOWNLOADED.extra = "0"
        try {
            getApkFile()?.takeIf { it.exists() }?.delete()
        } catch (e: Throwable) {
            KLog.e(TAG, e, { "[deleteApkFile] error" })
        }
    }

    /**
     * 是否安装 YY手机直播
     */
    private fun isInstalledYY(): Boolean {
        var isInstalled: Boolean = false
        // Installed means getPackageInfo returned without throwing; any exception, including a
        // missing package, counts as not installed.
        try {
            NavManager.getActivity().getPackageManager()
                    .getPackageInfo(targetPackage, 0)
            isInstalled = true
        } catch (ignored: Throwable) {
        }
        return isInstalled
    }

    private fun isApkValid(file: File): Boolean {
        // A stored total of zero or less means no size was recorded, so any file passes. With a
        // total of 5000000, a file of 4200000 bytes fails and installApk deletes and re-downloads
        // it. A missing file has length 0, so it also fails while a total is stored.
        val total = SharedPreferencesUtils.getDefaultPrf().getLong(TOTAL_KEY, 0)
        return total <= 0 ||  file.length() == total
    }

    /**
     * 安装apk
     */
    private fun installApk(from: String) {
        val apkFile = getApkFile()
        // The size check runs before the existence check, so a missing file with a recorded total
        // goes straight to a fresh download rather than through downloadOrInstallYY.
        if (apkFile != null && !isApkValid(apkFile)) {
            showToast("安装包有误，正在重新下载")
            deleteApkFile()
            requestDownloadApk(from)
            return
        }
        if (apkFile == null || !apkFile.exists()) {
            showToast("安装包已不存在，正在重新下载YY安装包")
            // Going back through downloadOrInstallYY means no new download starts if one is
            // already running; only the progress toast is shown.
            downloadOrInstallYY(from)
            return
        }
        // 通过读取安装包检查安装包是否可用
        try {
            // Opening and closing a stream confirms the file is still readable before the
            // installer is launched; on failure the state resets to IDLE but the file is kept.
            var inputStream = apkFile.inputStream()
            inputStream.close()
        } catch (e: Exception) {
            MLog.error(TAG, "OpenFileOutput error.", e)
            showToast("安装包已不存在，麻烦重新下载YY安装包")
            updateState(YYInstallState.IDLE, from)
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        var uri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            uri = Uri.fromFile(apkFile)
        }
        MLog.info(TAG, "InstallApk, file = $apkFile, length = ${apkFile.length()}")
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            // The installer is started through a PendingIntent; if it has been cancelled, a long
            // toast is shown instead.
            pendingIntent.send()
        } catch (e: PendingIntent.CanceledException) {
            MLog.error(TAG, "InstallIntent error.", e)
            ToastUtils.showToast(context, "抱歉，应用安装失败，烦请到应用商店下载安装", 1)
        }
    }

    private fun updateState(state: YYInstallState, from: String? = null) {
        // postValue delivers on the main thread later, so installState.value can still hold the
        // previous state right after this call.
        installState.postValue(state)
        // The first time DOWNLOADED is reached, the package-added receiver is registered on the
        // application context, which ties it to the process rather than to the current activity.
        if (state == YYInstallState.DOWNLOADED && !receiverRegistered) {
            receiverRegistered = true
            KLog.i(TAG) { "[updateState] registerReceiver" }
            context.applicationContext.registerReceiver(installReceiver, IntentFilter().apply {
                this.addAction(Intent.ACTION_PACKAGE_ADDED)
                this.addDataScheme("package")
            })
        }
    }

    /**
     * Always the same path, APK_FILE_NAME inside apkDir; null is returned only if building the
     * File throws, and existence checks are left to callers.
     */
    private fun getApkFile(): File? {
        try {
            val dir = apkDir
            return File(dir, APK_FILE_NAME)
        } catch (e: Throwable) {
            KLog.e(TAG, e, { "[getDownloadApk] error:" })
        }
        return null
    }

    private fun showToast(msg: String) {
        ToastUtils.showToast(context, msg, 0)
    }

    /**
     * 检测是否安装、apk是否在本地
     */
    fun checkIsInstalledYY() {
        // Brings installState in line with the device: installed wins over everything, and an
        // existing file does not override DOWNLOADING, since a running download targets the same
        // path.
        val isInstalledYY = isInstalledYY()
        val apkFile = getApkFile()
        val isDownloadedApk = apkFile != null && apkFile.exists()
        KLog.i(TAG) { "[checkIsInstalledYY] isInstall:" + isInstalledYY + ", isDownloadedApk:" + isDownloadedApk }
        if (isInstalledYY) {
            // 已安装
            updateState(YYInstallState.INSTALLED)
        } else {
            if (isDownloadedApk) {
                if (installState.value != YYInstallState.DOWNLOADING) {
                    // 尚未安装，安装包存在，设置可安装状态
                    updateState(YYInstallState.DOWNLOADED)
                }
            } else {
                // 尚未安装，安装包不存在
                updateState(YYInstallState.IDLE)
            }
        }
    }

    /**
     * HiIdo 上报功能
     */
    object HiidoReporter {
        /**
         * All three reports share one event id and are told apart by label; the download and open
         * reports carry the caller's from value under key1.
         */
        fun reportDownloadFrom(from: String) {
            val hiidoEvent = HiidoEvent.obtain()
                    .eventId("50022")
                    .label("0001")
                    .put("key1", from)
            HiidoStatis.reportEvent(hiidoEvent)
        }

        fun reportInstallSuccess() {
            val hiidoEvent = HiidoEvent.obtain()
                    .eventId("50022")
                    .label("0002")
            HiidoStatis.reportEvent(hiidoEvent)
        }

        fun reportOpenFrom(from: String) {
            val hiidoEvent = HiidoEvent.obtain()
                    .eventId("50022")
                    .label("0003")
                    .put("key1", from)
            HiidoStatis.reportEvent(hiidoEvent)
        }
    }
}
