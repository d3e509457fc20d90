/*
 * Crash report settings built by CrashPrefs; JvmName gives Java callers is-prefixed getters.
 */
package com.yy.yylite.crash

data class CrashUnifyConfig(
  val fdInfoType: Int,
  @get:JvmName("isFdInfoIsStack") val fdInfoIsStack: Boolean,
  @get:JvmName("isHprofOpen") val hprofOpen: Boolean,
  @get:JvmName("isHprofAutoAnalyze") val hprofAutoAnalyze: Boolean
)
