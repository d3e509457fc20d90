package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.kinds.ExperimentKind

/**
 * The home page preload experiment (layer "yylite_android_homepage_preload"): cases 0 to 2.
 */
abstract class HomepageOtherPagesPreloadCase : OtherPagesPreloadBase(), ExperimentKind {
    override fun experimentKey(): String = "yylite_android_homepage_preload"
}
