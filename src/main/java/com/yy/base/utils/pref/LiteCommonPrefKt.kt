@file:JvmName("LiteCommonPrefKt")

package com.yy.base.utils.pref

private const val OVER_LENGTH_STRING_VALUE = 300


private const val COMMONREF_NAME = "LiteCommonPref"

/**
 * The app's common preference store ("LiteCommonPref"), values kept as text (see
 * AbsLiteCommonPref). A string longer than 300 characters is still stored, and reported to the
 * monitor when one is set.
 */
class LiteCommonPref private constructor(pref: android.content.SharedPreferences) : AbsLiteCommonPref(pref) {

    override fun putString(key: String, value: String) {
        if (value.length > OVER_LENGTH_STRING_VALUE) {
            sMonitor?.onPutOverLengthString(key, value, COMMONREF_NAME)
        }
        super.putString(key, value)
    }

    companion object {
        @Volatile
        private var sInstance: LiteCommonPref? = null

        @JvmStatic
        var sMonitor: IPrefMonitor? = null

        /** The shared store, or null before the application context is set. */
        @JvmStatic
        fun instance(): LiteCommonPref? {
            sInstance?.let { return it }
            val context = com.yy.base.env.RuntimeContext.sApplicationContext ?: return null
            synchronized(LiteCommonPref::class.java) {
                if (sInstance == null) {
                    sInstance = LiteCommonPref(
                        context.getSharedPreferences(COMMONREF_NAME, android.content.Context.MODE_PRIVATE)
                    )
                }
                return sInstance
            }
        }
    }
}
