/*
 * Names the numbered keys of a short video's extend map, one Uint32 per extra field. The numbers
 * sit in private fields of the nested Keys object and are reached only through its getters, so
 * callers pick a key by the field it stands for, not by its number.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.Uint32

/**
 * The keys of a short video's extend map in ShenquDetailMarshall: each field the detail carries
 * beside its fixed ones sits under its own number.
 */
object ExtendKeyConstants {
    object Keys {
        /**
         * Numbers run from 1 to 16 with no gap or repeat, so each field has a key of its own and
         * the order here matches the order of the getters below.
         */
        private val WATCH_COUNT = Uint32(1)
        private val LIKE_COUNT = Uint32(2)
        private val SHARE_COUNT = Uint32(3)
        private val FAVOR_COUNT = Uint32(4)
        private val I_LIKED = Uint32(5)
        private val SOURCE_TYPE = Uint32(6)
        private val ANCHOR_LOGO_URL = Uint32(7)
        private val TAG_ID = Uint32(8)
        private val TAG_NAME = Uint32(9)
        private val VIDEO_LABEL_NAME = Uint32(10)
        private val SEQ_ID = Uint32(11)
        private val RECOMMEND = Uint32(12)
        private val VOTE_COUNT = Uint32(13)
        private val CUSTOM_USER_LOGO = Uint32(14)
        private val CUSTOM_USER_LOGO_INDEX = Uint32(15)
        private val ORIGINAL_SNAPSHOT = Uint32(16)

        /**
         * Each getter hands back the single Uint32 made for its key when Keys is first used, not a
         * new object per call.
         */
        fun watchCountKey() = WATCH_COUNT
        fun likeCountKey() = LIKE_COUNT
        fun shareCountKey() = SHARE_COUNT
        fun favorCountKey() = FAVOR_COUNT
        fun iLikedKey() = I_LIKED
        fun sourceTypeKey() = SOURCE_TYPE
        fun anchorLogoUrlKey() = ANCHOR_LOGO_URL
        fun tagIdKey() = TAG_ID
        fun tagNameKey() = TAG_NAME
        fun videoLabelNameKey() = VIDEO_LABEL_NAME
        fun seqIdKey() = SEQ_ID
        fun recommendKey() = RECOMMEND
        fun voteCountKey() = VOTE_COUNT
        fun customUserLogoKey() = CUSTOM_USER_LOGO
        fun customUserLogoIndexKey() = CUSTOM_USER_LOGO_INDEX
        fun originalSnapshotKey() = ORIGINAL_SNAPSHOT
    }
}
