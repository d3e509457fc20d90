/*
 * Holds the top-level constants used by VideoCodecStore: its log tag, its preference keys and a
 * dump directory path.
 */
@file:JvmName("VideoCodecStoreKt")

package com.yy.appbase.madia

const val tag = "VideoCodecStore"

/**
 * 直播是否使用 H264 硬解
 */
const val allow_use_h264_hardware_decode = "allow_use_h264_hardware_deocde"

/**
 * 直播是否展示 mediainfo
 */
const val should_show_live_media_info = "should_show_live_media_info"
/**
 * 直播是否dump 播放过程文件
 */
const val should_show_live_player_dump_info = "should_show_live_player_dump_info"

/**
 * 存放地址
 */
const val livePlayerDumpFilePath = "/sdcard/transvod/"
