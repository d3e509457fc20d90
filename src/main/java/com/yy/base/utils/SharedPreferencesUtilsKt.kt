/*
 * Adds an edit overload that passes one editor to action, then saves with commit when instantly is
 * true, otherwise apply.
 */
@file:JvmName("SharedPreferencesUtilsKt")

package com.yy.base.utils

import android.content.SharedPreferences

private const val TAG = "SharedPreferencesUtils"

fun SharedPreferences.edit(
    instantly: Boolean = false,
    action: (SharedPreferences.Editor) -> Unit,
) {
    val editor = edit()
    action.invoke(editor)
    if (instantly) {
        editor.commit()
    } else {
        editor.apply()
    }

}
