/*
 * The nearby card layouts, each constructed with its column count.
 */
package com.yy.yylite.module.homepage.social.common

/**
 * The value parameter is not a property, so it cannot be read back.
 */
enum class NearByCardStyle private constructor(value: Int) {
    SINGLE_COLUMN(1),
    TWO_COLUMN(2)

}
