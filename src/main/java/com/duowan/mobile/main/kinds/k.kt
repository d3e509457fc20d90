package com.duowan.mobile.main.kinds

import android.content.Context
import com.duowan.mobile.main.kinds.builder.ContextBuilder
import com.yy.abtest.ABTestClient

/**
 * Short entry to setting up the experiments: k.a(context, appKey, appId).b(test).b(logger).d() sets
 * up the SDK, k.a(modules) loads the kinds of the modules, k.c().a(uid).d() updates the user.
 */
class k private constructor() {
    private var uid: Long = 0

    fun a(uid: Long): k {
        this.uid = uid
        return this
    }

    /** Applies the collected values to the experiment config; a new user's kinds are read anew. */
    fun d() {
        if (ABTestClient.getInstance().getConfig().uid != uid) {
            ABTestClient.getInstance().getConfig().setUid(uid)
            renew()
        }
    }

    /** Collects the set-up of the SDK; [d] starts it. */
    class Setup internal constructor(private val builder: ContextBuilder) {
        /** Whether the test environment (and its debug behaviour) is used. */
        fun b(isTestEnv: Boolean): Setup {
            builder.setDebugMode(isTestEnv)
            return this
        }

        fun b(logger: KindsLogger): Setup {
            builder.setLogger2(logger)
            return this
        }

        fun d() {
            builder.start()
        }
    }

    companion object {
        private var modules: Array<String>? = null
        /** Sets the kinds up again (a new storage, the modules loaded), as [a] did. */
        private var renew: () -> Unit = {}

        @JvmStatic
        fun c(): k = k()

        @JvmStatic
        fun a(context: Context, appKey: String, appId: String): Setup {
            renew = { Kinds2.create(context, appKey, appId); Kinds2.initAbTest(modules) }
            return Setup(Kinds2.create(context, appKey, appId))
        }

        /** Loads the kinds registered by the named modules. */
        @JvmStatic
        fun a(modules: Array<String>) {
            this.modules = modules
            Kinds2.initAbTest(modules)
        }
    }
}
