/*
 * Holds a Uri together with its extra parameters, both exactly as given.
 */
package com.yy.yylite.module.yyuri

import android.net.Uri

class UnhandledUriCommand(
        val uri: Uri,
        val extendParams: Any?
)
