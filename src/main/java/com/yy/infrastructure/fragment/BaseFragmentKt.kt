/*
 * Holds a file-private log tag and fixes the Java class name.
 */
@file:JvmName("BaseFragmentKt")

package com.yy.infrastructure.fragment

private const val TAG = "BaseFragment"
