package com.duowan.mobile.main.kinds

import android.content.Context
import com.duowan.mobile.main.kinds.builder.ContextBuilder
import com.yy.abtest.ABTestClient

/**
 * Short entry to setting up the experiments: KindsSetup.setup(context, appKey, appId).setTestEnv(test)
 * .setLogger(logger).start() sets up the SDK, KindsSetup.loadModules(modules) loads the kinds of the
 * modules, KindsSetup.create().setUid(uid).apply() updates the user.
 */
class KindsSetup private constructor() {
    private var uid: Long = 0

    fun setUid(uid: Long): KindsSetup {
        this.uid = uid
        return this
    }

    /** Applies the collected values to the experiment config; a new user's kinds are read anew. */
    fun apply() {
        if (ABTestClient.getInstance().getConfig().uid != uid) {
            ABTestClient.getInstance().getConfig().setUid(uid)
            renew()
        }
    }

    /** Collects the set-up of the SDK; [start] starts it. */
    class Setup internal constructor(private val builder: ContextBuilder) {
        /** Whether the test environment (and its debug behaviour) is used. */
        fun setTestEnv(isTestEnv: Boolean): Setup {
            builder.setDebugMode(isTestEnv)
            return this
        }

        fun setLogger(logger: KindsLogger): Setup {
            builder.setLogger2(logger)
            return this
        }

        fun start() {
            builder.start()
        }
    }

    companion object {
        private var modules: Array<String>? = null
        /** Sets the kinds up again (a new storage, the modules loaded), as [setup] did. */
        private var renew: () -> Unit = {}

        @JvmStatic
        fun create(): KindsSetup = KindsSetup()

        @JvmStatic
        fun setup(context: Context, appKey: String, appId: String): Setup {
            renew = { Kinds2.create(context, appKey, appId); Kinds2.initAbTest(modules) }
            return Setup(Kinds2.create(context, appKey, appId))
        }

        /** Loads the kinds registered by the named modules. */
        @JvmStatic
        fun loadModules(modules: Array<String>) {
            this.modules = modules
            Kinds2.initAbTest(modules)
        }
    }
}
