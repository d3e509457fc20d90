package com.yy.yylite.app.permission

import android.app.Activity
import com.yy.base.env.RuntimeContext
import com.yy.lite.bizapiwrapper.appbase.privacy.PolicyPermission
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The policy branch that the launch and main screens' permission checks rest on (job 1): before
 * consent both only browse; after it the launch screen asks for its permissions without the
 * browse limits and the main screen through its dialogs.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionManagerFactoryTest {

    private lateinit var activity: Activity

    @Before
    fun setUp() {
        RuntimeContext.sApplicationContext = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun managersFollowThePolicyConsent() {
        PolicyPermission.hasPolicyPermission = false
        assertTrue(PermissionManagerFactory.selectLaunchManager(activity) is PermissionBrowseLikeManager)
        assertTrue(PermissionManagerFactory.selectMainManager(activity) is PermissionBrowseLikeManager)

        PolicyPermission.hasPolicyPermission = true
        assertTrue(PermissionManagerFactory.selectLaunchManager(activity) is NoNeedLaunchPermissionManager)
        assertTrue(PermissionManagerFactory.selectMainManager(activity) is PermissionManagerNoNeedLike)
    }
}
