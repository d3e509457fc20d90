/*
 * Returns "" for null or empty text, the text itself when the runtime is debuggable, and its
 * AES-encrypted form otherwise.
 */
package com.yy.yylite.baseapi

import android.text.TextUtils
import com.yy.base.env.RuntimeContext

fun String?.encryptWhenRelease(): String {
    if (TextUtils.isEmpty(this))
        return ""
    return if (RuntimeContext.sIsDebuggable)
        this ?: ""
    else
        AESUtils.aesEncryptHttpParam(this)
}

@JvmName("encryptValueWhenRelease")
fun encryptWhenRelease(value: String?): String = value.encryptWhenRelease()
