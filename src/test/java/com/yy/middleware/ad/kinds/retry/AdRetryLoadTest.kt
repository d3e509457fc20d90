package com.yy.middleware.ad.kinds.retry

import com.yy.middleware.ad.adconfig.AdConfigRepository
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.yylite.LiteApplication
import com.yy.yylite.TestStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A load that gives no ad moves on to the position's next union, at most three loads in all: the
 * reward position's three unions, as the start fetched them from the ad config server's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LiteApplication::class)
class AdRetryLoadTest {

    @Test
    fun eachFailedLoadMovesOnToTheNextUnionUpToThreeLoads() {
        TestStart.fromLauncherOn(TestStart::onAdConfigServer)
        TestStart.until { AdConfigRepository.getAdDetailConfig(AdPosition.AwardAD_300) != null }
        val tried = mutableListOf<String?>()
        val first = AdConfigRepository.getAdDetailConfig(AdPosition.AwardAD_300)
        val result: String? = runBlocking {
            DefaultAdRetryLoad().retryLoadAdView(AdPosition.AwardAD_300, first, false) { config ->
                tried.add(config.adId)
                null
            }
        }
        assertEquals(listOf("945000300", "5050000300", "3"), tried)
        assertNull(result)
    }
}
