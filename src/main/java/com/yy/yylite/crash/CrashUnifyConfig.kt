package com.yy.yylite.crash

/**
 * Built by CrashPrefs.getCrashReportConfig, which uses -1 and false as its defaults.
 */
data class CrashUnifyConfig(
  val fdInfoType: Int,
  val fdInfoIsStack: Boolean,
  val hprofOpen: Boolean,
  val hprofAutoAnalyze: Boolean
)
