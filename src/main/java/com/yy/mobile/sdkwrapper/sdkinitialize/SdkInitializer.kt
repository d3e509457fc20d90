package com.yy.mobile.sdkwrapper.sdkinitialize

import android.content.Context
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.mobile.AppCallbacks
import com.yy.mobile.SdkHandlerManager
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.sdkwrapper.servicespi.ServiceManager
import com.yyproto.base.ProtoManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Starts the protocol SDK and the processors that talk to it (login, channel, service channel),
 * and holds the registry its events go to. The user the SDK acts for comes from the
 * [SdkStatusProvider] the app registers.
 */
class SdkInitializer private constructor() {
    private val handlerManager = AppCallbacks()
    private val protoStarted = AtomicBoolean(false)

    /** The registry of the handlers that receive the SDK's events. */
    fun getSdkHandlerManager(): SdkHandlerManager = handlerManager

    fun getAppCallbacks(): AppCallbacks = handlerManager

    fun getEventDispatcher(): AppCallbacks = handlerManager

    /** The uid the SDK acts for: the logged-in one, else the anonymous one, else 0. */
    fun getCachedUid(): Long = userProvider?.getUidLong() ?: 0L

    /** Starts the SDK itself and points its modules at the handler registry. */
    fun initSignalSdk() {
        if (!protoStarted.compareAndSet(false, true)) {
            return
        }
        val context: Context? = RuntimeContext.sApplicationContext
        val proto = ProtoManager.getInstance()
        proto.init(context, SdkConfig.bizName, SdkConfig.getAppId())
        proto.getLogin().watch(handlerManager)
        proto.getSession().watch(handlerManager)
        proto.getSvc().watch(handlerManager)
        MLog.info(TAG, "signal sdk started, appId=" + SdkConfig.getAppId())
    }

    /** Called once the app's protocol service is up: the service channel starts reporting. */
    fun onProtocolInitialized() {
        initSignalSdk()
        val service = ServiceManager.ServiceManagerHolder.getApi()
        service.initialize()
        service.initEventHandler()
    }

    companion object {
        private const val TAG = "SdkInitializer"

        @JvmField
        val INSTANCE = SdkInitializer()

        @JvmField
        val instance = INSTANCE

        @JvmField
        val companion = INSTANCE

        private val coreInitialized = AtomicBoolean(false)
        private val extraInitialized = AtomicBoolean(false)
        private val ylkInitialized = AtomicBoolean(false)
        private var libLoaded = false

        @Volatile
        private var statusProvider: SdkStatusProvider? = null

        @Volatile
        private var userProvider: UserProvider? = null

        fun getInstance(): SdkInitializer = INSTANCE

        fun getEventDispatcher(): AppCallbacks = INSTANCE.getEventDispatcher()

        fun getAppCallbacks(): AppCallbacks = INSTANCE.getAppCallbacks()

        fun getUserProvider(): UserProvider? = userProvider

        /** The app tells the SDK who its user is. */
        fun registerStatusProvider(provider: SdkStatusProvider) {
            statusProvider = provider
            userProvider = UserProvider(provider)
        }

        /** Whether the SDK's native libraries are in place (the test environment has them). */
        fun setLibLoaded(loaded: Boolean) {
            libLoaded = loaded
        }

        fun setAppId(appId: Int) {
            SdkConfig.setAppId(appId)
        }

        /** Before init: only the signal SDK. */
        fun preInit() {
            INSTANCE.initSignalSdk()
        }

        /** The login and channel protocols: the SDK, then each processor and its handler. */
        fun initCore() {
            if (!coreInitialized.compareAndSet(false, true)) {
                return
            }
            INSTANCE.initSignalSdk()
            val context: Context? = RuntimeContext.sApplicationContext
            val login = LoginProtocol.Provider.getInstance()
            login.initialize(context, SdkConfig.getAppId().toString(), SdkConfig.bizName)
            login.initEventHandler()
            // The channel protocol comes with the live kit; like the kit it is looked up by name,
            // so login and the service channel start without it.
            startProcessor(LIVE_PROTOCOL_HOLDER, "getApi")
            MLog.info(TAG, "initCore done, libLoaded=$libLoaded")
        }

        /** The outside (user, channel list) protocol and the service channel. */
        fun initExtra() {
            if (!extraInitialized.compareAndSet(false, true)) {
                return
            }
            startProcessor(OUTSIDE_PROCESSOR_HOLDER, "getProcessor")
            val service = ServiceManager.ServiceManagerHolder.getApi()
            service.initialize()
            service.initEventHandler()
        }

        fun init() {
            initCore()
            initExtra()
        }

        fun initialize() {
            init()
        }

        fun ensureInitialized() {
            if (!isInitialized()) {
                init()
            }
            // The live kit too: the room's mixing choice goes to its audience manager, which the
            // kit makes; without it the choice is dropped and the line played is kept in the wrong role.
            initYlk()
        }

        fun isInitialized(): Boolean = coreInitialized.get() && extraInitialized.get()

        /** The live kit (audience streams) on top of the protocol. */
        fun initYlk() {
            if (!ylkInitialized.compareAndSet(false, true)) {
                return
            }
            ensureInitialized()
            // The live kit is looked up by name, so the protocol layer works without it (as
            // Kinds2 does with the settings module); its start runs only when it is present.
            try {
                val kit = Class.forName(LIVE_KIT_INITIALIZER)
                val instance = kit.getField("instance").get(null)
                kit.getMethod("init", Boolean::class.javaPrimitiveType).invoke(instance, libLoaded)
            } catch (e: ReflectiveOperationException) {
                MLog.error(TAG, "live kit not started: %s", e.toString())
            }
        }

        /** Gets a processor from its holder (by name) and starts it and its event handler. */
        private fun startProcessor(holderClass: String, getter: String) {
            try {
                val processor = Class.forName(holderClass).getMethod(getter).invoke(null)
                for (name in arrayOf("initialize", "initEventHandler")) {
                    val method = processor.javaClass.getMethod(name)
                    method.isAccessible = true
                    method.invoke(processor)
                }
            } catch (e: ReflectiveOperationException) {
                MLog.error(TAG, "processor %s not started: %s", holderClass, e.toString())
            }
        }

        private const val LIVE_PROTOCOL_HOLDER =
            "com.yy.mobile.sdkwrapper.yylive.LiveProtocolApi\$LiveProtocolApiHolder"

        private const val OUTSIDE_PROCESSOR_HOLDER =
            "com.yy.mobile.sdkwrapper.yylive.OutsideProcessor\$OutsideProcessorHolder"

        private const val LIVE_KIT_INITIALIZER =
            "com.yy.mobile.sdkwrapper.flowmanagement.internal.yylive.YYLiveKitInitializer"

        fun isYlkInitialized(): Boolean = ylkInitialized.get()
    }
}
