package com.yy.yylite.crash

internal object PrefKeys {
  private const val TAG_PREF = "CrashPref"

  /**
   * Shared preferences name for checking the frequence of crashes.
   */
  const val PREF_NAME = "crash_frequence_check_pref"

  /**
   * The key of crash remote config.
   */
  private const val CONFIG_KEY = "crash_config"

  /**
   * The key of crash time info.
   */
  const val TIME_INFO_KEY = "crash_time_info"

  /**
   * The key of marking whether the safe mode has been shown.
   */
  const val SAFE_MODE_KEY = "show_safe_mode"
}
