/*
 * Gives out named SharedPreferences objects whose files live in a "sharepref" folder under the
 * app's files directory, with at most one object per name. The fixed-name properties create their
 * object on first read through getSharedPreferences. That function looks the name up in a map
 * under a lock and builds a SharedPreferencesImpl on the file path from getSharedPrefsFile.
 * Migration helpers can copy entries between two preference objects, move an XML file from the
 * platform's shared_prefs folder into sharepref, or check whether a file exists in either place.
 */
package com.yy.base.utils

import android.content.Context
import android.content.SharedPreferences

import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog

import java.io.File

object SharedPreferencesUtils {
    //默认sp
    private var mDefaultPrf: SharedPreferences? = null

    private var DEFAULT_PRF_NAME = "default"

    //AbTest配置
    private var mABTestPref: SharedPreferences? = null
    private var AB_TEST_PRF_NAME = "abtest"

    //启动页
    private var mSplashPrf: SharedPreferences? = null

    //隐私政策权限案列
    private var mPolicyCasePrf: SharedPreferences? = null

    //隐私政策sp
    private var mPolicyPrf: SharedPreferences? = null

    //短视频sp
    private var mShortVideoPrf: SharedPreferences? = null

    //启动状态sp
    private var mStartUpPrf: SharedPreferences? = null
    private var SPLASH_PRF_NAME = "splash"
    private var POLICY_PRF_NAME = "policy"
    private var SHORT_VIDEO_PRF_NAME = "shortvideo"
    private var START_UP_PRF_NAME = "startup"
    private const val POLICY_PERMISSION_CASE = "policy"
    val defaultPrf: SharedPreferences
        get() {
            // Double-checked creation: the outer test skips the class lock once the field is set,
            // and the inner test stops a second thread from assigning again. Because
            // getSharedPreferences caches by name, an extra call would still return the same
            // object.
            if (mDefaultPrf == null) {
                synchronized(SharedPreferencesUtils::class.java) {
                    if (mDefaultPrf == null) {
                        mDefaultPrf = getSharedPreferences(RuntimeContext.sApplicationContext, DEFAULT_PRF_NAME, Context.MODE_PRIVATE)
                    }
                }
            }
            return mDefaultPrf!!
        }
    val abTestPref: SharedPreferences
        get() {
            if (mABTestPref == null) {
                synchronized(SharedPreferencesUtils::class.java) {
                    if (mABTestPref == null) {
                        mABTestPref = getSharedPreferences(RuntimeContext.sApplicationContext, AB_TEST_PRF_NAME, Context.MODE_PRIVATE)
                    }
                }
            }
            return mABTestPref!!
        }

    val splashPrf: SharedPreferences
        get() {
            if (mSplashPrf == null) {
                synchronized(SharedPreferencesUtils::class.java) {
                    if (mSplashPrf == null) {
                        mSplashPrf = getSharedPreferences(RuntimeContext.sApplicationContext, SPLASH_PRF_NAME, Context.MODE_PRIVATE)
                    }
                }
            }
            return mSplashPrf!!
        }

    val policyPrf: SharedPreferences
        get() {
            if (mPolicyPrf == null) {
                synchronized(SharedPreferencesUtils::class.java) {
                    if (mPolicyPrf == null) {
                        mPolicyPrf = getSharedPreferences(RuntimeContext.sApplicationContext, POLICY_PRF_NAME, Context.MODE_PRIVATE)
                    }
                }
            }
            return mPolicyPrf!!
        }

    val shortVideoPrf: SharedPreferences
        get() {
            if (mShortVideoPrf == null) {
                synchronized(SharedPreferencesUtils::class.java) {
                    if (mShortVideoPrf == null) {
                        mShortVideoPrf = getSharedPreferences(RuntimeContext.sApplicationContext, SHORT_VIDEO_PRF_NAME, Context.MODE_PRIVATE)
                    }
                }
            }
            return mShortVideoPrf!!
        }

    val startUpPref: SharedPreferences
        get() {
            if (mStartUpPrf == null) {
                synchronized(SharedPreferencesUtils::class.java) {
                    if (mStartUpPrf == null) {
                        mStartUpPrf = getSharedPreferences(RuntimeContext.sApplicationContext, START_UP_PRF_NAME, Context.MODE_PRIVATE)
                    }
                }
            }
            return mStartUpPrf!!
        }

    /**
     * Keyed by preference name and filled only by getSharedPreferences, so each name maps to one
     * object for the life of the process.
     */
    private val sSharedPrefs: MutableMap<String, SharedPreferences> = mutableMapOf()
    /**
     * Set only after the folder is known to exist, so later calls skip the context lookup and the
     * mkdir.
     */
    @Volatile
    private var sSharedPrefDir: File? = null
    private fun getSharedPrefsFile(context: Context, name: String): File {
        var spDir: File?
        if (null != sSharedPrefDir) {
            spDir = sSharedPrefDir
            return File(spDir, name)
        }
        // Uses the passed context when it has no application context.
        var appContext: Context? = context.applicationContext
        if (appContext == null) {
            appContext = context
        }
        val baseDir = appContext!!.filesDir
        // Resolves to <filesDir>/sharepref, the same folder that copyOldSPFile and
        // checkSPFileExist build from filesDir.path.
        spDir = File(baseDir, "/sharepref")
        if (!spDir.exists()) {
            // When mkdir fails the folder is not cached, so the next call tries again. The
            // returned File still points into the missing folder.
            val mkdirSucc = spDir.mkdir()
            if (mkdirSucc) {
                sSharedPrefDir = spDir
            }
        } else {
            sSharedPrefDir = spDir
        }
        return File(spDir, name)
    }

    /**
     * The name is both the map key and the file name, so "splash" maps to
     * <filesDir>/sharepref/splash with no ".xml" suffix. The mode only matters the first time a
     * name is requested; later calls return the cached object unchanged.
     */
    fun getSharedPreferences(context: Context, name: String, mode: Int): SharedPreferences {
        var sp: SharedPreferences?
        synchronized(sSharedPrefs) {
            sp = sSharedPrefs[name]
            if (sp == null) {
                val spFile = getSharedPrefsFile(context, name)
                sp = SharedPreferencesImpl(spFile, mode)
                sSharedPrefs[name] = sp!!
            }
        }
        return sp!!
    }

    /**
     * Copies every entry from oldSp into currentSp with one editor, then clears oldSp.
     */
    fun safeCheckSPUpgrade(oldSp: SharedPreferences, currentSp: SharedPreferences) {
        try {
            val oldSpName = oldSp.all
            KLog.i("SharedPreferencesUtils") { "safeCheckSPUpgrade oldSpName:$oldSpName" }
            if (oldSpName.isNotEmpty()) {
                val editor = currentSp.edit()
                for (keyStr in oldSpName.keys) {
                    // Types are tested in order, and any value that matches none is cast to
                    // Set<String>. A value that cannot be cast throws and goes to the catch below.
                    // In that case nothing is committed and oldSp keeps its data.
                    when (val any = oldSpName[keyStr]) {
                        is Boolean -> editor.putBoolean(keyStr, any)
                        is Int -> editor.putInt(keyStr, any)
                        is Float -> editor.putFloat(keyStr, any)
                        is Long -> editor.putLong(keyStr, any)
                        is String -> editor.putString(keyStr, any)
                        else -> {
                            editor.putStringSet(keyStr, any as Set<String>)
                        }
                    }
                }
                if (editor.commit()) {
                    // Runs only once the new values are committed, so a failed commit or an
                    // exception thrown earlier leaves the old data in place.
                    oldSp.edit().clear().commit()
                }
            }
        } catch (t: Throwable) {
            // The throwable itself is not logged, only the fact that the copy failed.
            KLog.d("SharedPreferencesUtils") { "safeCheckSPUpgrade failed" }
        }
    }

    /**
     * Moves <parent of filesDir>/shared_prefs/<name>.xml to <filesDir>/sharepref/<name>, dropping
     * the ".xml" so getSharedPreferences(name) finds it. Any throwable is swallowed.
     */
    fun copyOldSPFile(name: String) {
        try {
            val context = RuntimeContext.sApplicationContext
            val optSpXML = context.filesDir.parent + File.separator + "shared_prefs" + File.separator + name + ".xml"
            val optSpFile = File(optSpXML)
            // Returns without doing anything when there is no old file or the path is a directory.
            if (!optSpFile.exists() || !optSpFile.isFile) {
                return
            }
            KLog.i("SharedPreferencesUtils") { "copyOldSPFile file name:$name" }
            val newSpFile = context.filesDir.path + File.separator + "sharepref" + File.separator + name
            FileUtils.copy(optSpFile, File(newSpFile))
            //然后去掉老文件
            FileUtils.delete(optSpFile)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * When oldContext is true it checks the old shared_prefs XML path; otherwise it checks the
     * sharepref path, using the same layout as copyOldSPFile.
     */
    fun checkSPFileExist(name: String, oldContext: Boolean): Boolean {
        val spFile: File
        spFile = if (oldContext) {
            val context = RuntimeContext.sApplicationContext
            val optSpXML = context.filesDir.parent + File.separator + "shared_prefs" + File.separator + name + ".xml"
            File(optSpXML)
        } else {
            val context = RuntimeContext.sApplicationContext
            val newSpFile = context.filesDir.path + File.separator + "sharepref" + File.separator + name
            File(newSpFile)
        }
        return spFile.exists() && spFile.isFile
    }

    private var UNIFY_CONFIG_PRF_NAME = "unify_config"
    private var UNIFY_EXTEND_PRF_NAME = "unify_extend"

    
    /**
     * Built on first read through getSharedPreferences, under the class lock used by the other
     * properties.
     */
    val unifyConfigPrf by lazy {
        synchronized(SharedPreferencesUtils::class.java) {
            getSharedPreferences(RuntimeContext.sApplicationContext, UNIFY_CONFIG_PRF_NAME, Context.MODE_PRIVATE)
        }
    }

 
    val unifyExtendPrf by lazy {
        synchronized(SharedPreferencesUtils::class.java) {
            getSharedPreferences(RuntimeContext.sApplicationContext, UNIFY_EXTEND_PRF_NAME, Context.MODE_PRIVATE)
        }
    }

    // Kotlin callers also use the getter names as functions.
    @JvmName("defaultPrfOf") fun getDefaultPrf() = defaultPrf
    /**
     * Each property already has a JVM getter with the get… name, so these functions need a
     * different JVM name to avoid a clashing signature.
     */
    @JvmName("abTestPrefOf") fun getAbTestPref() = abTestPref
    @JvmName("splashPrfOf") fun getSplashPrf() = splashPrf
    @JvmName("policyPrfOf") fun getPolicyPrf() = policyPrf
    @JvmName("shortVideoPrfOf") fun getShortVideoPrf() = shortVideoPrf
    @JvmName("startUpPrefOf") fun getStartUpPref() = startUpPref
    @JvmName("unifyConfigPrfOf") fun getUnifyConfigPrf() = unifyConfigPrf
    @JvmName("unifyExtendPrfOf") fun getUnifyExtendPrf() = unifyExtendPrf
}
