/*
 * Binds an authority and path to a code and a callback taking the Uri and an extra parameter.
 */
package com.yy.appbase.service

import android.net.Uri

class UriHandler(
        val authority: String,
        val path: String,
        val code: Int,
        val handle: (uri: Uri, param: Any?) -> Unit
)
