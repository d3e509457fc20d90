/*
 * Keeps crash-related state in one private SharedPreferences file: a flag for whether safe mode
 * has been shown, and the crash timestamps stored as a single comma-joined string.
 * getCrashTimeStamps and saveCrashTimeStamps convert between that string and a list. For example,
 * [100, 200] is saved as "100,200" and read back as [100, 200]. Every write uses apply(), so the
 * in-memory value changes at once and the disk copy is written later. clearPrefs wipes both
 * entries together. Crash report settings come from a separate unify-config preferences file.
 */
package com.yy.yylite.crash

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.utils.SharedPreferencesUtils
import org.json.JSONObject

object CrashPrefs {
  private const val TAG = "CrashPref"

  private const val PREF_NAME = PrefKeys.PREF_NAME

  private const val SAFE_MODE_KEY = PrefKeys.SAFE_MODE_KEY

  private const val TIME_INFO_KEY = PrefKeys.TIME_INFO_KEY

  private const val configKey = "crash_report_config"

  /**
   * Opened once when the object is first used, through the application context held by
   * RuntimeContext.
   */
  private var prefs: SharedPreferences = SharedPreferencesUtils.getSharedPreferences(
    RuntimeContext.sApplicationContext,
    PREF_NAME,
    Context.MODE_PRIVATE
  )

  fun isSafeModeShown(): Boolean {
    return prefs.getBoolean(SAFE_MODE_KEY, false)
  }

  fun setSafeModeShown(b: Boolean) {
    prefs.edit().putBoolean(SAFE_MODE_KEY, b).apply()
  }

  fun getCrashTimeStamps(): List<Long> {
    MLog.info(TAG, "getCrashTimeStamps ")
    val info: String? = prefs.getString(TIME_INFO_KEY, "")
    val result: MutableList<Long> = mutableListOf()
    if (!TextUtils.isEmpty(info)) {
      // dropLastWhile discards trailing empty pieces, so "100,200," gives [100, 200].
      info
        ?.split(",".toRegex())
        ?.dropLastWhile { it.isEmpty() }
        ?.toTypedArray()
        ?.map { java.lang.Long.valueOf(it) }
        ?.let {
          result.addAll(it)
        }
    }
    return result;
  }

  /**
   * Reads the same key as isSafeModeShown, but opens the file through the caller's context instead
   * of the cached prefs.
   */
  fun isSafeModeShownIn(context: Context): Boolean {
    return SharedPreferencesUtils.getSharedPreferences(
      context,
      PREF_NAME,
      Context.MODE_PRIVATE
    ).getBoolean(SAFE_MODE_KEY, false)
  }

  /**
   * Writes no separator before the first item, so [] stores an empty string and [5] stores "5".
   */
  fun saveCrashTimeStamps(list: List<Long>) {
    MLog.info(TAG, "putCrashTimeStamps list:$list")
    val sb = StringBuilder()
    for (t in list) {
      if (sb.isNotEmpty()) {
        sb.append(",")
      }
      sb.append(t)
    }
    prefs.edit().putString(TIME_INFO_KEY, sb.toString()).apply()
  }

  fun clearPrefs() {
    MLog.info(TAG, "clear")
    prefs.edit().clear().apply()
  }

  /**
   * Reads the crash report settings from the unified config,
   * falling back to defaults when they can't be parsed.
   */
  fun getCrashReportConfig(): CrashUnifyConfig? {
    return try {
      val configStr = SharedPreferencesUtils.getUnifyConfigPrf()
        .getString(configKey, "")
      KLog.i(TAG) { "getCrashReportConfig: $configStr" }
      // Fields missing from valid JSON keep their opt defaults, so {"hprofOpen":true} gives
      // fdInfoType -1 and hprofOpen true with the other flags false.
      val data = JSONObject(configStr)
      CrashUnifyConfig(
        fdInfoType = data.optInt("fdInfoType", -1),
        fdInfoIsStack = data.optBoolean("fdInfoIsStack", false),
        hprofOpen = data.optBoolean("hprofOpen", false),
        hprofAutoAnalyze = data.optBoolean("hprofAutoAnalyze", false)
      )
    } catch (e: Throwable) {
      KLog.e(TAG, e) { "getCrashReportConfig: parse json error" }
      KLog.i(TAG) { "getCrashReportConfig: default" }
      CrashUnifyConfig(
        fdInfoType = -1,
        fdInfoIsStack = false,
        hprofOpen = false,
        hprofAutoAnalyze = false
      )
    }
  }
}
