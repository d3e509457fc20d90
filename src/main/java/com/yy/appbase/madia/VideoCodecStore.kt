/*
 * Keeps three boolean live-playback settings in memory, backed by the default SharedPreferences.
 * Each getter reads its preference on the first call and then reuses the cached field. Each save
 * writes both the field and the preference. The media info and dump getters always return false in
 * non-debuggable builds, whatever is stored.
 */
package com.yy.appbase.madia

import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.utils.SharedPreferencesUtils

object VideoCodecStore {

    /**
     * Null means the value has not yet been loaded from preferences or set by a save.
     */
    private var useH264HardwareDecode: Boolean? = null

    private var showLiveMediaInfo: Boolean? = null
    private var showLivePlayerDumpInfo: Boolean? = null

   fun saveAllowUseH264HardwareDecode(allow: Boolean) {


        useH264HardwareDecode = allow
        // apply commits in the background, but the field set just above lets getters return the
        // new value at once.
        SharedPreferencesUtils.getDefaultPrf().edit().putBoolean(allow_use_h264_hardware_decode, allow).apply()
        KLog.i(tag) { "saveAllowUseH264HardwareDecode : $allow" }

    }

    fun getAllowUseH264HardwareDecode(): Boolean {
        KLog.i(tag) { "getAllowUseH264HardwareDecode : $useH264HardwareDecode" }
        val memorySaved = useH264HardwareDecode
        return if (memorySaved != null) {
            memorySaved
        } else {
            // Defaults to true, so hardware decoding stays on until false is saved.
            val saved = SharedPreferencesUtils.getDefaultPrf().getBoolean(allow_use_h264_hardware_decode, true)
            useH264HardwareDecode = saved
            KLog.i(tag) { "getAllowUseH264HardwareDecode from SharedPreferences: $saved" }
            saved
        }
    }

    fun saveShouldShowLiveMediaInfo(allow: Boolean) {
        showLiveMediaInfo = allow
        SharedPreferencesUtils.getDefaultPrf().edit().putBoolean(should_show_live_media_info, allow).apply()
        KLog.i(tag) { "saveShouldShowLiveMediaInfo : $allow" }
    }

    fun getShouldShowLiveMediaInfo(): Boolean {
        KLog.i(tag) { "getShouldShowLiveMediaInfo : $showLiveMediaInfo" }
        // This check runs before the cache, so a saved true still yields false here, and the field
        // is not filled on this path.
        if (!RuntimeContext.sIsDebuggable) {
            return false
        }
        val memorySaved = showLiveMediaInfo
        return if (memorySaved != null) {
            memorySaved
        } else {
            val saved =
                SharedPreferencesUtils.getDefaultPrf().getBoolean(should_show_live_media_info, false)
            showLiveMediaInfo = saved
            KLog.i(tag) { "getAllowUseH264HardwareDecode from SharedPreferences: $saved" }
            saved
        }
    }

    fun saveShouldShowLivePlayerDumpInfo(allow: Boolean) {
        showLivePlayerDumpInfo = allow
        SharedPreferencesUtils.getDefaultPrf().edit().putBoolean(should_show_live_player_dump_info, allow).apply()
        KLog.i(tag) { "saveShouldShowLivePlayerDumpInfo : $allow" }
    }

    fun getShouldShowLivePlayerDumpInfo(): Boolean {
        KLog.i(tag) { "getShouldShowLivePlayerDumpInfo : $showLivePlayerDumpInfo" }
        // As with media info, non-debuggable builds return false before touching the cache.
        if (!RuntimeContext.sIsDebuggable) {
            return false
        }
        val memorySaved = showLivePlayerDumpInfo
        return if (memorySaved != null) {
            memorySaved
        } else {
            val saved = SharedPreferencesUtils.getDefaultPrf().getBoolean(should_show_live_player_dump_info, false)
            showLivePlayerDumpInfo = saved
            KLog.i(tag) { "getShouldShowLivePlayerDumpInfo from SharedPreferences: $saved" }
            saved
        }
    }
}
