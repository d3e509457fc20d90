/*
 * Defines integer keys as compile-time constants in one object, with no methods or state. The keys
 * are grouped by name prefix: PUBLISHER_ keys, SERVER_ keys, and the separate ORI_STREAM_TIMESTAMP
 * and USER_RESEND_LIMIT keys. Each is a const val, so its number is inlined into every caller at
 * compile time, and renumbering one means rebuilding all code that uses it. Every value in the
 * object is distinct, and the declaration order does not follow numeric order.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.metadata

object MetaDataInfoId {
    /**
     * The only negative key; every other key here is positive.
     */
    const val PUBLISHER_STREAM_ALIVE = -1

    /**
     * Keys from here through PUBLISHER_VIDEO_LINE_ID fall in 31 to 52, and no key in this object
     * uses 44 or 48.
     */
    const val PUBLISHER_CAP_SRC_RESELUTION_RATIO = 32

    const val PUBLISHER_CAP_ENC_INFO = 33

    const val PUBLISHER_CAP_ENC_INFO_EX = 34

    const val PUBLISHER_CAP_ENC_INFO_PLUS = 37

    const val PUBLISHER_HIGH_DELAY = 35

    const val PUBLISHER_TOP_SID = 36

    const val PUBLISHER_APP_TYPE = 39

    const val PUBLISHER_MY_MAX_BIT_RATE = 38

    const val PUBLISHER_VIDEOSDK_VER = 31

    const val PUBLISHER_PUBLISH_ID = 40

    const val PUBLISHER_RESEND_JITTER = 41

    const val PUBLISHER_SECRET_KEY = 43

    const val PUBLISHER_CLIENT_TYPE = 42

    const val PUBLISHER_CHANNEL_TYPE = 47

    const val PUBLISHER_ENCODE_TYPE = 46

    const val PUBLISER_MULTICODERATE_SEND_FRAME_JITTER = 45

    const val PUBLISHER_AUDIO_GROUP = 51

    const val PUBLISHER_COPY_STREAM_FROM_CHANNEL = 50

    const val PUBLISHER_IS_CROP_STREAM = 49

    const val PUBLISHER_VIDEO_LINE_ID = 52

    //MultiCoderate
    const val PUBLISHER_SUBSTREAM_NUM = 13

    /**
     * Together with PUBLISHER_SUBSTREAM_NUM above, this group fills 7 through 17 with no gaps,
     * below the 31 to 52 block.
     */
    const val PUBLISHER_FRAME_RATE = 12

    const val PUBLISHER_RESOLUTION = 11

    const val PUBLISHER_TOTAL_BIT_RATE = 10

    const val PUBLISHER_MAX_BIT_RATE = 9

    const val PUBLISHER_MIN_BIT_RATE = 8

    const val PUBLISHER_CUR_BIT_RATE = 7

    const val PUBLISHER_MIN_PEER_NODE_NUM = 14

    const val PUBLISHER_MAX_PEER_NODE_NUM = 15

    const val PUBLISHER_START_PUBLISH_TIME = 16

    const val PUBLISHER_PUBLISHING_TIME = 17

    /**
     * Keys from here to PUBLISHER_RESERVE_META3 fill 96 through 104, starting just above the 80 to
     * 95 block of app-reserve keys.
     */
    const val PUBLISHER_CODERATE_TYPE = 101

    const val PUBLISHER_MC_POS = 100

    const val PUBLISHER_RESERVE_META4 = 99

    const val PUBLISHER_RESERVE_META5 = 98

    const val PUBLISHER_RESERVE_META6 = 97

    const val PUBLISHER_RESERVE_META7 = 96

    const val PUBLISHER_RESERVE_META1 = 102

    const val PUBLISHER_RESERVE_META2 = 103

    const val PUBLISHER_RESERVE_META3 = 104

    /**
     * PUBLISHER_APP_RESERVEn equals 79 + n, so RESERVE1 is 80 and RESERVE16 is 95; a seventeenth
     * at 96 would collide with PUBLISHER_RESERVE_META7.
     */
    const val PUBLISHER_APP_RESERVE1 = 80

    const val PUBLISHER_APP_RESERVE2 = 81

    const val PUBLISHER_APP_RESERVE3 = 82

    const val PUBLISHER_APP_RESERVE4 = 83

    const val PUBLISHER_APP_RESERVE5 = 84

    const val PUBLISHER_APP_RESERVE6 = 85

    const val PUBLISHER_APP_RESERVE7 = 86

    const val PUBLISHER_APP_RESERVE8 = 87

    const val PUBLISHER_APP_RESERVE9 = 88

    const val PUBLISHER_APP_RESERVE10 = 89

    const val PUBLISHER_APP_RESERVE11 = 90

    const val PUBLISHER_APP_RESERVE12 = 91

    const val PUBLISHER_APP_RESERVE13 = 92

    const val PUBLISHER_APP_RESERVE14 = 93

    const val PUBLISHER_APP_RESERVE15 = 94

    const val PUBLISHER_APP_RESERVE16 = 95

    //后台回传的流ID
    const val SERVER_ORI_STREAM_ID_STAMP = 108

    /**
     * USER_RESEND_LIMIT, ORI_STREAM_TIMESTAMP and SERVER_STREAM_TYPE sit apart at 200 to 202,
     * above every other key.
     */
    const val USER_RESEND_LIMIT = 202

    //SERVER_TRANSCODE：是否转码流
    const val SERVER_TRANSCODE = 105

    //SERVER_VALID_TRANSCODE：是否有效的转码流
    const val SERVER_VALID_TRANSCODE = 106

    //SERVER_TRANSCODE_STOPPED：转码流是否已关停
    const val SERVER_TRANSCODE_STOPPED = 107

    const val ORI_STREAM_TIMESTAMP = 201

    //流类型
    const val SERVER_STREAM_TYPE = 200

    /**
     * The SERVER_ keys below 200 span 105 through 118, and only 116 in that range is unused.
     */
    const val SERVER_TRANSCODE_TRANS_LEVEL = 111

    const val SERVER_TRANS_CODE_ORI_STREAM_CODE_RATE = 110

    const val SERVER_TRANS_CODE_TYPE_3_SUPPORT = 109

    /**
    H265开关。
     */
    const val SERVER_H265_STREAM = 112

    /**
     * 快速首开模式
     */
    const val SERVER_FASTACCESS_MODE = 113

    /**
     * SERVER_FASTACCESS_FIRST_SEQ:  快速起播cache起始序列号
     */
    const val SERVER_FASTACCESS_FIRST_SEQ = 114

    /**
     * SERVER_FASTACCESS_LAST_SEQ:  快速起播cache结束序列号
     */
    const val SERVER_FASTACCESS_LAST_SEQ = 115

    /**
     * SERVER_FASTACCESS_LAST_DTS:  快速起播cache结束dts
     */
    const val SERVER_FASTACCESS_LAST_DTS = 118

    /*
    * 快速首开
    * 起始dts
    */
    const val SERVER_FASTACCESS_FIRST_DTS = 117
}
