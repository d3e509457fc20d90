/*
 * Two nearby version markers with no fields, ordered VERSION_COMMON, then VERSION_1.
 */
package com.yy.yylite.module.homepage.social.common

enum class NearByVersion private constructor() {
    VERSION_COMMON,
    VERSION_1
}
