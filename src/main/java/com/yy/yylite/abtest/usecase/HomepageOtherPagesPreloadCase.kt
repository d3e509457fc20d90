package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.kinds.c

/**
 * The home page preload experiment (layer "yylite_android_homepage_preload"): cases 0 to 2.
 */
abstract class HomepageOtherPagesPreloadCase : OtherPagesPreloadBase(), c {
    override fun a(): String = "yylite_android_homepage_preload"
}
