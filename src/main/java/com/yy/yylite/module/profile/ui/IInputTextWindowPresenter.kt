/*
 * Defines the presenter contract for a text-input window, together with a Param holder that
 * carries the window's settings and the bundle keys and result codes used with it. The presenter's
 * setData takes a Bundle, and Param.setData fills every Param field from that Bundle by reading
 * the KEY_ constants declared at the bottom of the file.
 */
package com.yy.yylite.module.profile.ui

import android.os.Bundle

import com.yy.base.env.RuntimeContext
import com.yy.framework.core.ui.mvp.IMvpWindowPresenter
import com.yy.yylite.R

interface IInputTextWindowPresenter : IMvpWindowPresenter<IInputTextWindow> {

    fun getParam(): Param

    fun resultNewIntent()

    /**
     * 计算文本长度
     *
     * @param text
     * @return 长度
     */
    fun calculateLength(text: String): Long


    fun setData(bundle: Bundle)

    /**
     * Default values apply only when a Param is constructed directly: at most 20 characters, one
     * line, and a title taken from the app's string resources.
     */
    data class Param(var anchorUid: Long = 0,
                     var strUid: String = "",
                     var title: String = RuntimeContext.sApplicationContext.getString(R.string.str_input_text_activity_title),
                     var hint: String = "",
                     var onlySign: String = "",
                     var artistName: String = "",
                     var artistNameDate: Int = 0,
                     var isArtistName: Boolean = false,
                     var isSingleLine: Boolean = false,
                     /** max text num*/
                     var maxTextNum: Int = 20,
                     /** set max lines*/
                     var lines: Int = 1) {

        // Every field is overwritten. Android's getter with a default returns that default when
        // the key is absent, so a missing KEY_SET_TITLE sets the title to "" instead of the
        // resource title, while the other fallbacks match the constructor defaults.
        fun setData(bundle: Bundle) {
            this.anchorUid = bundle.getLong(KEY_ANCHOR_UID, 0)
            this.strUid = bundle.getString(KEY_ARTIST_UID, "")
            this.title = bundle.getString(KEY_SET_TITLE, "")
            this.hint = bundle.getString(KEY_SET_HINT, "")
            this.onlySign = bundle.getString(KEY_SET_ONLY_SIGN, "")
            // artistName is filled from KEY_SET_TEXT, not from KEY_ARTIST_NAME, which holds the
            // boolean flag.
            this.artistName = bundle.getString(KEY_SET_TEXT, "")
            this.artistNameDate = bundle.getInt(KEY_ARTIST_NAME_DATA, 0)
            this.isArtistName = bundle.getBoolean(KEY_ARTIST_NAME, false)
            this.isSingleLine = bundle.getBoolean(KEY_SET_SINGLE_LINE, false)
            this.maxTextNum = bundle.getInt(KEY_SET_MAX_TEXT_NUM, 20)
            this.lines = bundle.getInt(KEY_SET_LINES, 1)
        }

    }
}

/**
 * String tags for input kinds; nothing in this file reads them.
 */
const val NICKNAME = "NICKNAME"
const val ADDREMARKS = "ADDREMARKS"
const val ARTIST = "ARTIST"
const val SIGNATURE = "SIGNATURE"
const val DESCRIPTION = "DESCRIPTION"

/**
 * Integer result codes, with the distinct values 0x02 through 0x07.
 */
const val RESULT_CODE = 0x02
const val RESULT_NICKNAME = 0x03
const val RESYLT_ADD_CODE = 0x04
const val RESULT_REMARKS_CODE = 0x05
const val RESULT_DESCRIPTION_CODE = 0x06
const val RESULT_ARTIST_NAME_CODE = 0x07
/**
 * Bundle keys read by Param.setData. A sender must use these exact strings and value types,
 * otherwise the getters fall back to their defaults.
 */
const val KEY_ARTIST_NAME_DATA = "key_artist_name_date"
const val KEY_ARTIST_NAME = "key_artist_name"
const val KEY_SET_SINGLE_LINE = "key_set_single_line"
const val KEY_SET_LINES = "key_set_lines"
const val KEY_SET_TEXT = "key_set_text"
const val KEY_SET_MAX_TEXT_NUM = "key_set_max_text_num"
const val KEY_SET_TITLE = "key_set_title"
const val KEY_SET_HINT = "key_set_hint"
const val KEY_SET_ONLY_SIGN = "key_set_only_sign"
const val KEY_ARTIST_UID = "key_artist_uid"
const val KEY_ANCHOR_UID = "key_anchor_uid"
