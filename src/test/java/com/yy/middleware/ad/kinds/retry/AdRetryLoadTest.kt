package com.yy.middleware.ad.kinds.retry

import android.content.Context
import com.yy.middleware.ad.adconfig.AdConfigRepository
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.common.AppContextHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A load that gives no ad moves on to the position's next union, at most three loads in all. */
@RunWith(RobolectricTestRunner::class)
class AdRetryLoadTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("ad_config_sh_name", Context.MODE_PRIVATE).edit().putString("ad_config_cache_key",
            """{"data":[{"typeId":100,"adPlatformConfigs":[{"category":2,"adType":1,"adId":"tt"},""" +
                """{"category":1,"adType":1,"adId":"gdt"},{"category":3,"adType":1,"adId":"adm"}]}]}""").commit()
        AppContextHolder.applicationContext = app
        AdConfigRepository.init("yylite")
    }

    @Test
    fun eachFailedLoadMovesOnToTheNextUnionUpToThreeLoads() {
        val tried = mutableListOf<String?>()
        val first = AdConfigRepository.getAdDetailConfig(AdPosition.SplashAD)
        val result: String? = runBlocking {
            DefaultAdRetryLoad().retryLoadAdView(AdPosition.SplashAD, first, false) { config ->
                tried.add(config.adId)
                null
            }
        }
        assertEquals(listOf("tt", "gdt", "adm"), tried)
        assertNull(result)
    }
}
