/*
 * Starts the game center plugin and supplies the host data it asks for. The HostApi answers from
 * the current login state and points the plugin at a folder under the app's files directory.
 * startGameCenter ignores calls that come within 2000 ms of the last accepted one, using
 * mStartTime as the shared state. It then switches to the UI dispatcher and passes the
 * application's HostApi and directory to PluginManager2.
 */
package com.yy.yylite.module.gamecenter

import android.app.Activity
import android.content.Context
import com.duowan.gamecenter.pluginlib.transport.PluginManager2
import com.duowan.gamecenter.pluginlib.transport.host.ErrorListener
import com.duowan.gamecenter.pluginlib.transport.host.HostApi
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.permission.IPermissionService
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.router.RouterServiceManager
import com.yy.yylite.LiteApplication
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 游戏中心辅助类。<br>
 * 可以用来启动游戏中心，生成启动游戏中心需要的参数。
 */
object GameCenterHelper {
    /**
     * 当前类的TAG，用于打印Log
     */
    private val TAG = "GameCenterHelper"

    /**
     * Resolved from the router only on first access; the `!!` makes that first access throw if
     * nothing is registered at this path.
     */
    private val mPermissionService by lazy {
        RouterServiceManager.getService<IPermissionService>("/app/PermissionService")!! as IPermissionService
    }

    /**
     * 游戏中心SDK HostApi接口具体实现，提供游戏中心需要的数据填充
     */
    val hostApi: HostApi
        get() {
            // Each read of hostApi builds a new anonymous instance, and every answer is read from
            // login state at call time.
            return object : HostApi {
                override fun isParentMode(): Boolean {
                    return false
                }

                override fun isLogin(context: Context): Boolean {
                    return LoginUtil.isLogined()
                }

                override fun getToken(): String {
                    return LoginProtocol.Factory.get().webToken
                }

                override fun getYYUid(cxt: Context): Long {
                    return LoginUtil.getUid()
                }

                /**
                 * Returns the same APK_PATH that startGameCenter falls back to when the
                 * application supplies no directory.
                 */
                override fun getPluginDir(): String {
                    return APK_PATH
                }

                override fun getUserName(): String {
                    return LoginUtil.accountName
                }

                override fun showParentsModeDialog(parentDialogContent: String) {
                    KLog.i(TAG) { "ParentsMode showParentsModeDialog" }
                }

                override fun getLoginActivity(): String {
                    return ""
                }

                override fun getToken(listener: ErrorListener): String {
                    return ""
                }
            }
        }

    /**
     * APP放入的子目录名字。
     */
    private val childName = "gamecenter_1.0"

    /**
     * APP内存储路径
     */
    private val filesDir = RuntimeContext.sApplicationContext.filesDir.path

    /**
     * APP的ROOT路径，后面携带"/"，用于快速拼接路径。
     */
    val APK_PATH = File(filesDir, childName).absolutePath + File.separator

    /**
     * 防疯狂点击时间间隔
     */
    private val mIntervalTime = 2000L

    /**
     * 上次启动游戏中心的时间
     */
    private var mStartTime: Long = 0



    /**
     * start game center plugin
     * 启动游戏中心
     */
    fun startGameCenter(context: Context) {
        KLog.i(TAG) { "startGameCenter" }
        // For example, a call 1500 ms after the last accepted one gives 1500 < 2000, so it is
        // dropped. mStartTime starts at 0, so the first call passes.
        if (System.currentTimeMillis() - mStartTime < mIntervalTime) {
            KLog.i(TAG) { "fast click will crash" }
            return
        }
        // The time is set before the asynchronous start, so taps made during the launch are still
        // rejected.
        mStartTime = System.currentTimeMillis()
        GlobalScope.launch {
            withContext(CoroutinesTask.UI) {
                try {
                    // If the application is not a LiteApplication, the cast throws and is only
                    // logged below. A null hostApi makes dir fall back to APK_PATH.
                    val hostApi = (context.applicationContext as LiteApplication).hostApi
                    val dir = hostApi?.pluginDir ?: APK_PATH
                    // The context must be an Activity, or the cast fails here after mStartTime was
                    // set, blocking retries for 2000 ms.
                    PluginManager2.getInstance().start(context as Activity, hostApi, dir, null)
                } catch (e: Exception) {
                    KLog.e(TAG, e) { "startGameCenter fail" }
                }
            }
        }
    }
}
