@file:JvmName("BaseDialogFragmentKt")

package com.yy.infrastructure.fragment

/**
 * Internal, so it is visible to the whole module under this package.
 */
internal const val TAG = "BaseDialogFragment"
