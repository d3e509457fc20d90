/*
 * A static entry point that sets up Kinds and hands out builders which configure and start the AB
 * test client. create calls Kinds.init with a KindStorage and a KindFactory, then returns a
 * ContextBuilder. The storage is a settings storage loaded by reflection when that class exists,
 * wrapped around a MemoryStorage; otherwise it is a bare MemoryStorage. MemoryStorage reads int
 * and string values from ABTestClient and caches them per key. Its put methods keep nothing, clear
 * returns false and getBoolean always returns false. The optional JsonService kept here is set
 * directly or by a builder's applyConfig.
 */
package com.duowan.mobile.main.kinds

import android.content.Context
import android.content.Intent
import com.duowan.mobile.main.kinds.builder.Builder
import com.duowan.mobile.main.kinds.builder.ContextBuilder
import com.yy.abtest.ABTestClient
import org.json.JSONObject

object Kinds2 {
    /**
     * Stays null until setJsonService runs, either called directly or from
     * AbstractBuilder.applyConfig, and the last call wins.
     */
    private var jsonService: JsonService? = null
    /**
     * Kinds use JsonService which is generic interface for parse json string to kinds,
     * also use it get the int or string config value
     *
     * @param jsonService can be null
     *
     */
    @JvmStatic
    fun setJsonService(jsonService: JsonService?) {
        this.jsonService = jsonService
    }

    @Suppress("Unused")
    @JvmStatic
    fun getJsonService(): JsonService? {
        return jsonService
    }

    @JvmStatic
    fun create(context: Context, appKey: String, appId: String): ContextBuilder {
        val kindForSettingActivity: KindStorage

        try {
            // Looks up a constructor taking (Context, KindStorage). A missing class, a missing
            // constructor or a failing newInstance all throw an Exception and reach the catch.
            val loadClass =
                Class.forName("com.duowan.kindsActivity.SettingActivityStorage").getConstructor(Context::class.java, KindStorage::class.java)
            kindForSettingActivity = loadClass.newInstance(context, MemoryStorage()) as KindStorage
        } catch (throwable: Exception) {
            KindsLogger2.info("Kinds", "this project don't compile kinds-activity")
            // On the fallback path Kinds is still initialised, with a fresh MemoryStorage, so both
            // paths leave Kinds ready before a builder is returned.
            Kinds.init(MemoryStorage(), KindFactory())
            return ContextBuilder(context, appKey, appId)
        }
        // Here the reflectively built storage wraps the MemoryStorage passed to its constructor.
        Kinds.init(kindForSettingActivity, KindFactory())
        return ContextBuilder(context, appKey, appId)
    }

    @JvmStatic
    fun createBuilder(): Builder {
        return Builder()
    }

    /**
     * @param appIds the ab test groups handed to [Kinds]
     */
    @JvmStatic
    fun initAbTest(appIds: Array<String>?) {
        Kinds.addFeatureMap(appIds)
    }

    fun openSettings(context: Context) {
        try {
            val intent = Intent(context, Class.forName("com.duowan.kindsActivity.SettingFeatureActivity"))
            context.startActivity(intent)
        } catch (throwable: ClassNotFoundException) {
            KindsLogger2.error("Kinds", "this project don't compile kinds-activity")
        }
    }

    @Deprecated("us{@see getConfigBuilder} instead {@see setLogger}")
    @JvmStatic
    fun setLogger(logger: KindsLogger) {
        // Installs a forwarder whose seven methods each call the same-named method on logger. It
        // replaces any delegate set earlier, including one set by a builder's applyConfig.
        KindsLogger2.setDelegate(object : KindsLogger {
            override fun verbose(tag: String, message: String?) {
                logger.verbose(tag, message)
            }

            override fun debug(tag: String, message: String?) {
                logger.debug(tag, message)
            }

            override fun info(tag: String, message: String?) {
                logger.info(tag, message)
            }

            override fun warn(tag: String, message: String?) {
                logger.warn(tag, message)
            }

            override fun error(tag: String, message: String?) {
                logger.error(tag, message)
            }

            override fun errorWithCause(tag: String, message: String?, cause: Throwable) {
                logger.errorWithCause(tag, message, cause)
            }

            override fun exception(tag: String, exception: Throwable) {
                logger.exception(tag, exception)
            }
        })
    }

    /** Does nothing. */
    @JvmStatic
    fun reset() {
    }

    private class MemoryStorage : KindStorage {
        /**
         * Both caches are keyed by AB test key, filled on the first miss and never emptied, so a
         * cached value lasts as long as this instance.
         */
        private val stringCache: MutableMap<String, String> = HashMap()
        private val intCache: MutableMap<String, Int> = HashMap()

        override fun putInt(key: String?, value: Int) {

        }

        /**
         * @param key ab test key
         * @param field json field to read, "action" when null
         */
        override fun getInt(key: String?, defaultValue: Int, field: String?): Int {
            // On a miss, the layer config is fetched and optInt(field, or "action" when field is
            // null) is cached, with 0 when the config is null. The layer is then reported and
            // fetched again for the returned value. For example, with config {"action":3} the
            // first call caches 3, reports and returns 3. Later calls hit the cache and skip the
            // report.
            val result: Int?
            if (intCache.containsKey(key)) {
                KindsLogger2.info("Kinds", "[getInt] key = $key get the abTestCacheForInt")
                result = intCache[key]
            } else {
                // A null key is never cached, so every call with a null key misses and still calls
                // reportLayer and getLayerConfig with null.
                key?.let {
                    val config: JSONObject? = ABTestClient.getInstance().getLayerConfig(key)
                    val value: Int = config?.optInt(field ?: "action") ?: 0
                    intCache[key] = value
                }
                KindsLogger2.info("Kinds", "[getInt] key = $key  get the getConfigAndReportHido")
                ABTestClient.getInstance().reportLayer(key)
                val result2: JSONObject? = ABTestClient.getInstance().getLayerConfig(key)
                result = result2?.optInt(field ?: "action") ?: 0
            }
            // Only positive values count. A value of 0 or below, including the 0 stored for a
            // missing config, returns defaultValue. So for {"action":0} the result is defaultValue
            // on every call.
            if (result != null && result > 0) {
                KindsLogger2.info("Kinds", "[getInt] key = $key  config = $result")
                return result
            } else {
                KindsLogger2.info("Kinds", "[getInt] key = $key  config is null, get the defaultValue = $defaultValue")
                return defaultValue
            }
        }

        override fun clear(): Boolean {
            return false
        }

        override fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
            return false
        }

        /**
         * @param key ab test key
         */
        override fun getString(key: String?, defaultValue: String): String {
            // Works like getInt with getExperimentValue. The first call for a key caches the value
            // and fetches it once more; later calls read the cache.
            val result: String?
            if (stringCache.containsKey(key)) {
                KindsLogger2.info("Kinds", "[getString] key = $key get the abTestCacheForString")
                result = stringCache[key]
            } else {
                key?.let {
                    val result: String = ABTestClient.getInstance().getExperimentValue(key)
                    stringCache[key] = result
                }
                KindsLogger2.info("Kinds", "[getString] key = $key  get the getConfigAndReportHido")
                result = ABTestClient.getInstance().getExperimentValue(key)
            }
            // A null or empty result falls back to defaultValue. For example, "" cached for a key
            // gives defaultValue on every later call.
            if (result?.isNotEmpty() == true) {
                KindsLogger2.info("Kinds", "[getString] key = $key  config = $result")
                return result
            } else {
                KindsLogger2.info("Kinds", "[getString] key = $key  config is null, get the defaultValue = $defaultValue")
                return defaultValue
            }
        }

        override fun putBoolean(key: String?, value: Boolean) {
        }

        override fun putString(key: String?, value: String?) {
        }
    }
}
