/*
 * The live tag kinds that LiveTagView maps to an icon and a label.
 */
package com.yy.yylite.module.homepage.social.common

enum class NearByLiveTagType private constructor() {
    FIND_PARTNER,
    FIND_FRIEND,
    ART_SHOW
}
