/*
 * Holds a file-private log tag and fixes the Java class name.
 */
@file:JvmName("BaseDialogFragmentKt")

package com.yy.infrastructure.fragment

private const val TAG = "BaseDialogFragment"
