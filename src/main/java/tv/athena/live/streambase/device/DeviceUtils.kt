/*
 * Reads device and system details straight from the platform, covering locale, OS release and SDK
 * level, build identifiers, a root check, and MAC and IPv4 lookups. No state is kept apart from
 * the TAG constant, and each getter queries the platform again on every access. The two MAC
 * getters turn the hardware-address bytes into lowercase colon-separated hex. They return the
 * placeholder address when nothing is found or an exception is caught. inetMacAddress depends on
 * localInetAddress to choose which interface to read.
 */
package tv.athena.live.streambase.device

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.io.File
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Formatter
import java.util.Locale

/**
 * Helpers for reading device and system information.
 */
object DeviceUtils {

    private const val TAG = "DeviceUtils"

    @JvmStatic
    @get:JvmName("getLanguage")
    val language: String
        get() {
            // Gives only the language part of the default locale, so a default of en_US yields
            // "en".
            val default = Locale.getDefault()
            return default.language
        }

    @JvmStatic
    val osVersion: String
        get() = Build.VERSION.RELEASE

    @JvmStatic
    @Deprecated("Old stuff", ReplaceWith("getModel()"))
    val deviceModel: String
        get() = Build.MODEL

    @JvmStatic
    val brand: String
        get() = Build.BRAND

    @JvmStatic
    val serial: String
        get() = Build.SERIAL

    /**
     * Retrieves the Android ID of the device, or an empty string if it cannot be read.
     */
    @JvmStatic
    @Deprecated("Old stuff", ReplaceWith("getAndroidID()"))
    fun getAndroidId(ctx: Context): String {
        // Any Throwable thrown during the lookup is swallowed, and an empty string is returned
        // instead.
        return try {
            Settings.System.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Throwable) {
            ""
        }
    }


    /**
     * Checks whether an `su` binary exists in one of the common system locations.
     */
    val isRooted: Boolean
        get() {
            // The check only tests whether a file named su exists in each directory. The first
            // match returns true, and a missing or unreadable entry counts as absent.
            val path = arrayOf(
                "/system/bin/",
                "/system/xbin/",
                "/sbin/",
                "/system/sd/xbin/",
                "/system/bin/failsafe/",
                "/data/local/xbin/",
                "/data/local/bin/",
                "/data/local/"
            )
            for (s in path) {
                if (File(s + "su").exists()) {
                    return true
                }
            }
            return false
        }

    val releaseVersion: String
        get() = android.os.Build.VERSION.RELEASE

    val sdkInt: Int
        get() = android.os.Build.VERSION.SDK_INT


    /**
     * Checks if a MAC address is not equal to any of the provided invalid MAC addresses.
     * When none are provided, it is checked against the placeholder address `02:00:00:00:00:00`.
     *
     * @param str The MAC address to be checked.
     * @param invalidValue The list of invalid MAC addresses.
     * @return `true` if the MAC address is not one of the invalid values, `false` otherwise.
     */
    private fun isValidMac(str: String, vararg invalidValue: String): Boolean {
        // With no arguments, only the placeholder is rejected, so isValidMac("02:00:00:00:00:00")
        // is false. With a non-empty list, only the listed values are rejected, so the placeholder
        // itself passes unless it is in the list.
        return if (invalidValue.isEmpty()) {
            "02:00:00:00:00:00" != str
        } else {
            val values = invalidValue
            val count = invalidValue.size
            var i = 0
            while (i < count) {
                val value = values[i]
                if (str == value) {
                    return false
                }
                ++i
            }
            true
        }
    }


    /**
     * Retrieves the MAC address of the wlan0 interface, or the placeholder address when unavailable.
     */
    private val wlanMacAddress: String
        get() {
            try {
                val interfaces = NetworkInterface.getNetworkInterfaces()
                // The inner loops skip null entries and any interface whose name is not wlan0,
                // ignoring case. Running out of interfaces returns the placeholder. If wlan0 has a
                // null or empty hardware address, the outer loop resumes the scan.
                while (true) {
                    var networkInterface: NetworkInterface?
                    var hardwareAddress: ByteArray?
                    do {
                        do {
                            if (!interfaces.hasMoreElements()) {
                                return "02:00:00:00:00:00"
                            }

                            networkInterface = interfaces.nextElement()
                        } while (networkInterface == null)
                    } while (!"wlan0".equals(networkInterface.name, true))

                    hardwareAddress = networkInterface.hardwareAddress
                    if (hardwareAddress != null && hardwareAddress.isNotEmpty()) {
                        val builder = StringBuilder()
                        val bytes = hardwareAddress
                        val size = hardwareAddress.size
                        for (index in 0 until size) {
                            val b = bytes[index]
                            val hex = StringBuilder()
                            val formatter = Formatter(hex)
                            // For a Byte argument, Formatter's %x prints negative values as
                            // unsigned. So the bytes [0x1A, -1] give "1a:ff:", and the next step
                            // trims that to "1a:ff".
                            formatter.format("%02x:", b)
                            builder.append(hex)
                        }

                        // Removes the trailing colon left by the last byte. The non-empty check
                        // above guarantees there is at least one to cut.
                        return builder.substring(0, builder.length - 1)
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                return "02:00:00:00:00:00"
            }
        }

    private val inetMacAddress: String
        get() {
            return try {
                // The interface is the one that holds the first up, non-loopback IPv4 address that
                // localInetAddress finds.
                val address = localInetAddress
                if (address == null) {
                    return "02:00:00:00:00:00"
                }

                // If no interface is bound to that address, the result falls back to the
                // placeholder.
                val networkInterface = NetworkInterface.getByInetAddress(address) ?: return "02:00:00:00:00:00"
                val hardwareAddress = networkInterface.hardwareAddress
                if (hardwareAddress != null && hardwareAddress.isNotEmpty()) {
                    val builder = StringBuilder()
                    val bytes = hardwareAddress
                    val size = hardwareAddress.size
                    for (index in 0 until size) {
                        val b = bytes[index]
                        val hex = StringBuilder()
                        val formatter = Formatter(hex)
                        formatter.format("%02x:", b)
                        builder.append(hex)
                    }

                    return builder.substring(0, builder.length - 1)
                }

                "02:00:00:00:00:00"
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                "02:00:00:00:00:00"
            }
        }

    /**
     * Returns the first non-loopback IPv4 address of an interface that is up.
     */
    private val localInetAddress: InetAddress?
        get() {
            return try {
                val interfaces = NetworkInterface.getNetworkInterfaces()

                while (interfaces.hasMoreElements()) {
                    val networkInterface = interfaces.nextElement()
                    // Interfaces that are down are skipped before their addresses are looked at.
                    if (!networkInterface.isUp) {
                        continue
                    }
                    val addresses = networkInterface.inetAddresses

                    while (addresses.hasMoreElements()) {
                        val inetAddress = addresses.nextElement()
                        if (inetAddress.isLoopbackAddress) {
                            continue
                        }
                        val sAddress = inetAddress.hostAddress
                        val isIPv4 = sAddress.indexOf(':') < 0
                        if (isIPv4) {
                            return inetAddress
                        }
                    }
                }
                null
            } catch (ex: SocketException) {
                ex.printStackTrace()
                null
            }
        }


    /**
     * Retrieves the current locale code of the device.
     *
     * @property currentLocaleCode The current locale code of the device.
     */
    @JvmStatic
    val currentLocaleCode: String
        get() {
            val localeCode = Locale.getDefault().toString()
            // dropLastWhile removes trailing empty pieces before the count is taken.
            val lc = localeCode.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val finalLocaleCode: String
            // Only the language and country are kept when there are more than two parts, so
            // en_US_POSIX becomes en_US. A shorter code such as zh_CN is left as it is.
            finalLocaleCode = if (lc.size > 2) lc[0] + "_" + lc[1] else localeCode
            // Underscores are swapped for hyphens, which gives "en-US" or "zh-CN".
            return finalLocaleCode.replace("_", "-")
    }

    val manufacturer: String
        get() = Build.MANUFACTURER

    val trimmedModel: String
        get() {
            // First trims control characters and spaces from both ends, then removes all inner
            // whitespace, so "Pixel 7 Pro " becomes "Pixel7Pro". A null MODEL gives an empty
            // string.
            return Build.MODEL?.trim { it <= ' ' }?.replace("\\s*".toRegex(), "") ?: ""
        }

}
