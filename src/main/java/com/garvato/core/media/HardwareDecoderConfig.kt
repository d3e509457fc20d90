package com.garvato.core.media

import com.yy.base.utils.SharedPreferencesUtils

/**
 * The user's switch for hardware video decoding, kept across starts.
 */
object HardwareDecoderConfig {
    private const val KEY = "hardware_decoder_enabled"

    var isEnabled: Boolean
        get() = SharedPreferencesUtils.getAbTestPref().getBoolean(KEY, true)
        set(value) {
            SharedPreferencesUtils.getAbTestPref().edit().putBoolean(KEY, value).apply()
        }
}
