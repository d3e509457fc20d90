/*
 * Lookup tables of drawable resource ids for the stream light effect, exposed as top-level arrays
 * whose index is the lookup key. The digit tables cover indexes 0 to 9, and the background and
 * mask tables cover indexes 0 to 6.
 */
package com.yy.live.module.gift.streamlight

import com.yy.lite.plugin.live.R

@JvmField
val STREAM_LIGHT_LOW_NUM = intArrayOf(R.drawable.live_stream_effect_low_effect_number_00,
    R.drawable.live_stream_effect_low_effect_number_01,
    R.drawable.live_stream_effect_low_effect_number_02,
    R.drawable.live_stream_effect_low_effect_number_03,
    R.drawable.live_stream_effect_low_effect_number_04,
    R.drawable.live_stream_effect_low_effect_number_05,
    R.drawable.live_stream_effect_low_effect_number_06,
    R.drawable.live_stream_effect_low_effect_number_07,
    R.drawable.live_stream_effect_low_effect_number_08,
    R.drawable.live_stream_effect_low_effect_number_09)

/**
 * Uses the same digit indexing as the low table.
 */
@JvmField
val STREAM_LIGHT_HIGH_NUM = intArrayOf(R.drawable.live_stream_effect_high_effect_number_00,
    R.drawable.live_stream_effect_high_effect_number_01,
    R.drawable.live_stream_effect_high_effect_number_02,
    R.drawable.live_stream_effect_high_effect_number_03,
    R.drawable.live_stream_effect_high_effect_number_04,
    R.drawable.live_stream_effect_high_effect_number_05,
    R.drawable.live_stream_effect_high_effect_number_06,
    R.drawable.live_stream_effect_high_effect_number_07,
    R.drawable.live_stream_effect_high_effect_number_08,
    R.drawable.live_stream_effect_high_effect_number_09)

/**
 * Index 0 holds 0, which is never a valid resource id, so only indexes 1 to 6 give a drawable.
 */
@JvmField
val STREAM_LIGHT_LOW_BG = intArrayOf(0,
    R.drawable.live_streamlight_low_phone_effecy_bg_01,
    R.drawable.live_streamlight_low_phone_effecy_bg_02,
    R.drawable.live_streamlight_low_phone_effecy_bg_03,
    R.drawable.live_streamlight_low_phone_effecy_bg_04,
    R.drawable.live_streamlight_low_phone_effecy_bg_05,
    R.drawable.live_streamlight_low_phone_effecy_bg_06)

/**
 * Unlike the low table, index 0 here has its own drawable.
 */
@JvmField
val STREAM_LIGHT_HIGH_BG = intArrayOf(
    R.drawable.live_streamlight_effecy_bg_00,
    R.drawable.live_streamlight_effecy_bg_01,
    R.drawable.live_streamlight_effecy_bg_02,
    R.drawable.live_streamlight_effecy_bg_03,
    R.drawable.live_streamlight_effecy_bg_04,
    R.drawable.live_streamlight_effecy_bg_05,
    R.drawable.live_streamlight_effecy_bg_06)

/**
 * Has the same layout as the low background table: index 0 holds no drawable.
 */
@JvmField
val STREAM_LIGHT_MASK = intArrayOf(0,
    R.drawable.live_stream_effect_mask_01,
    R.drawable.live_stream_effect_mask_02,
    R.drawable.live_stream_effect_mask_03,
    R.drawable.live_stream_effect_mask_04,
    R.drawable.live_stream_effect_mask_05,
    R.drawable.live_stream_effect_mask_06)
