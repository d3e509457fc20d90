/*
 * Answers questions about the device's network for the app: whether a connection exists, its kind
 * and generation, the Wi-Fi name, the SIM operator, the local and Wi-Fi IP, and the MAC address.
 * It also has small formatting and parsing helpers. Most connection checks go through
 * getActiveNetwork, which reuses the NetworkInfo held in sNetworkInfo while it still reports
 * available and connected-or-connecting, and otherwise asks ConnectivityManager again. init
 * registers a connectivity receiver. Each broadcast then runs onNetConnectChanged, which posts a
 * task that refreshes sNetworkInfo, the local IP and the MAC caches, retries with growing delays
 * while no network is usable, and tells registered listeners the new type code.
 */
package com.yy.base.utils.network;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.lite.api.ApiHolder;
import com.yy.lite.api.service.LegacyTaskExecutor;
import com.yy.lite.framework.R;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkUtils {

    private final static String TAG = "NetworkUtils";
    /**
     * Single shared instance handed out by getIpDnsInfo; changes made through its setters are seen
     * by every later caller.
     */
    private static IpDnsInfo mIpDnsInfo = new IpDnsInfo();
    /**
     * Set once by registerNetWorkReceiver; while it is non-null, further init calls register
     * nothing.
     */
    private static BroadcastReceiver sNetWorkBroadcastReceiver;
    /**
     * Number of failed retry passes since the last connectivity broadcast; it is reset to 0 by
     * each broadcast and on success, and the retry chain stops when it reaches 4.
     */
    private static int sRetryTimes = 0;
    /**
     * Refresh task posted on a broadcast. While it is non-null it is reused, so it keeps the
     * Context captured when it was created; it is cleared once a pass finds the network usable or
     * the retries run out.
     */
    private static Runnable sGetNetInfoRunnable;
    /**
     * Delayed retry task; it is non-null while a retry is scheduled or running.
     */
    private static Runnable sGetNetInfoRetryRunnable;

    /** The same as isWifiActive. */
    public static boolean isWifi(Context context) {
        return isWifiActive(context);
    }

    /** The same as isWifiActive. */
    public static boolean isWifiConnected(Context context) {
        return isWifiActive(context);
    }

    /**
     * True only when the active network's type is TYPE_WIFI; a null context or no active network
     * gives false. WiMAX counts as not Wi-Fi here, unlike in getNetworkType.
     */
    public static boolean isWifiActive(Context context) {
        if (context == null) {
            MLog.error("jdoe", "isWifiActive is NULL");
            return false;
        }
        boolean bResult = false;
        NetworkInfo networkInfo = getActiveNetwork(context);
        if (networkInfo != null && ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
            bResult = true;
        }
        return bResult;
    }

    /**
     * 获取当前连接wifi的名字
     */
    public static String getWifiName(Context context) {
        // When Wi-Fi is not the active type, the constant "unknown" is returned instead of a name.
        if (!isWifiActive(context)) {
            MLog.info(TAG, "wifi is not active");
            return NET_NAME_UNKNOWN;
        }
        NetworkInfo networkInfo = getActiveNetwork(context);
        // The name is whatever NetworkInfo.getExtraInfo reports, returned as is, so it may be
        // null.
        String extra = networkInfo.getExtraInfo();
        MLog.info(TAG, "getWifiName, name:%s", extra);
        return extra;
    }

    /**
     * 移动网络
     */
    public static boolean isTrafficActive(Context context) {
        // Requires a connected, usable network whose type is not TYPE_WIFI, so a WiMAX connection
        // also counts as mobile traffic here.
        return isNetworkStrictlyAvailable(context) && !isWifiActive(context);
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkStrictlyAvailable(Context context) {
        // Stricter than isNetworkAvailable: the active network must be both available and fully
        // connected, so a network that is still connecting gives false. Any exception is logged
        // and also gives false.
        try {
            if (context == null) {
                MLog.error("jdoe", "isNetworkStrictlyAvailable context is NULL");
                return false;
            }
            NetworkInfo networkInfo = getActiveNetwork(context);
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                return true;
            }
            // Logs why the check failed: the type and each state flag, or that there was no active
            // network.
            MLog.error(TAG,
                    "isNetworkStrictlyAvailable network info"
                            + (networkInfo != null ?
                                    "network type = " + networkInfo.getType() + ", "
                                            + (networkInfo.isAvailable() ? "available" : "inavailable") + ", "
                                            + (networkInfo.isConnected() ? "" : "not") + " connected, "
                                            + (networkInfo.isConnectedOrConnecting() ? "" : "not") + " isConnectedOrConnecting"
                                    : "no active network"));
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
        return false;
    }

    /**
     * toast提示无网络可用
     * 
     * @return false：无网可用 true：网络通畅
     */
    public static boolean checkNetToast(Context context) {
        // The short toast is shown only on failure; the result is returned either way, so callers
        // can stop early.
        boolean ret = isNetworkStrictlyAvailable(context);
        if (!ret) {
            ToastUtils.showToast(context, R.string.str_network_not_capable, Toast.LENGTH_SHORT).show();
        }

        return ret;
    }

    /**
     * ping host
     */
    public static boolean pingHost(String host) {
        boolean ret = false;
        Process proc = null;
        try {
            // Runs the system ping binary for one packet with a 10-second deadline. waitFor blocks
            // the calling thread until the process exits.
            proc = Runtime.getRuntime().exec("ping -c 1 -w 10 " + host);
            proc.waitFor();
            int exit = proc.exitValue();
            // Exit code 0 means a reply came back; any other code, or an exception, gives false.
            if (exit == 0) {
                ret = true;
            } else {
                ret = false;
            }
        } catch (Throwable e) {
            MLog.error(TAG, "Empty Catch on pingHost" + e);
        } finally {
            // The process is destroyed whenever it was started, including after an exception from
            // waitFor.
            if (proc != null) {
                proc.destroy();
            }
        }
        return ret;
    }

    /**
     * 判断是否有网络（局域网或移动网络）连接
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // Looser than isNetworkStrictlyAvailable: a network that is connected, or available and
        // still connecting, counts as usable.
        NetworkInfo networkInfo = getActiveNetwork(context);
        if (networkInfo == null) {
            MLog.error(TAG, "isNetworkAvailable network info"
                    + (networkInfo != null ? "network type = " + networkInfo.getType() + ", "
                            + (networkInfo.isAvailable() ? "available" : "inavailable") + ", "
                            + (networkInfo.isConnected() ? "" : "not") + " connected, "
                            + (networkInfo.isConnectedOrConnecting() ? "" : "not") + " isConnectedOrConnecting"
                            : "no active network"));
            return false;
        }
        if (networkInfo.isConnected()
                || (networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting())) {
            return true;
        } else {
            MLog.error(TAG, "isNetworkAvailable network info"
                    + (networkInfo != null ? "network type = " + networkInfo.getType() + ", "
                            + (networkInfo.isAvailable() ? "available" : "inavailable") + ", "
                            + (networkInfo.isConnected() ? "" : "not") + " connected, "
                            + (networkInfo.isConnectedOrConnecting() ? "" : "not") + " isConnectedOrConnecting"
                            : "no active network"));
            return false;
        }
    }

    public static void openNetworkConfig(Context context) {
        Intent i;
        // Above API 10 the generic wireless settings action is used; older releases open the
        // settings component directly by class name.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
            i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            i = new Intent();
            i.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
            i.setAction(Intent.ACTION_MAIN);
        }
        // If no activity handles the intent, or starting it fails for any other reason, the error
        // is only logged.
        try {
            context.startActivity(i);
        } catch (Exception e) {
            MLog.error(TAG, "Empty Catch on openNetworkConfig" + e);
        }

    }

    public static void showNetworkConfigDialog(Context context) {
    }

    /**
     * Cache of the last active NetworkInfo, shared by all checks. It is volatile, so a write by
     * the refresh task is seen by any thread that calls the checks.
     */
    private static volatile NetworkInfo sNetworkInfo;

    /**
     * Queries ConnectivityManager directly, bypassing the cache. Returns null for a null context,
     * a missing service, no active network, or any exception.
     */
    private static NetworkInfo getActiveNetworkFromService(Context context) {
        try {
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                if (connectivityManager != null) {
                    return connectivityManager.getActiveNetworkInfo();
                }
            }
        } catch (Throwable e) {
            MLog.error(TAG, "error on getActiveNetworkInfo " + e);
        }
        return null;
    }

    /**
     * Returns the cached info only while it still reports available and connected-or-connecting.
     * Otherwise it queries the service and stores the result, even null. Example: a cached info
     * that has become disconnected fails the check, the service is asked again, and a null answer
     * clears the cache.
     */
    private static NetworkInfo getActiveNetwork(Context context) {
        NetworkInfo cached = sNetworkInfo;
        if (cached != null) {
            if (cached.isAvailable() && cached.isConnectedOrConnecting()) {
                return cached;
            }
        }
        NetworkInfo fresh = getActiveNetworkFromService(context);
        sNetworkInfo = fresh;
        return fresh;
    }

    public static final String NET_NAME_2G = "2g";
    public static final String NET_NAME_3G = "3g";
    public static final String NET_NAME_4G = "4g";
    public static final String NET_NAME_WIFI = "wifi";
    public static final String NET_NAME_UNKNOWN = "unknown";

    /**
     * Numeric codes returned by getNetworkType; getNetworkName maps 1, 2, 3 and 4 to the names
     * above and everything else to "unknown".
     */
    public static final int NET_INVALID = 0;
    public static final int NET_2G = 2;
    public static final int NET_3G = 3;
    public static final int NET_4G = 4;
    public static final int NET_WIFI = 1;
    public static final int UNKNOW_NETWORK_TYPE = 5;

    /**
     * 返回当前network的名称
     * network类型定义在NetworkUtils中
     */
    public static String getNetworkName(Context context) {
        // Starting from "unknown" means code 5, and any code not in the switch, falls through
        // unchanged.
        String networkName = NET_NAME_UNKNOWN;
        switch (getNetworkType(context)) {
            case NET_WIFI:
                networkName = NET_NAME_WIFI;
                break;
            case NET_2G:
                networkName = NET_NAME_2G;
                break;
            case NET_3G:
                networkName = NET_NAME_3G;
                break;
            case NET_4G:
                networkName = NET_NAME_4G;
                break;
            default:
        }
        return networkName;
    }

    /**
     * 返回当前network的类型
     * 根据手机平台使用的network的不同类型，将其归为wifi，4g，3g，2g
     */
    public static int getNetworkType(Context context) {
        // Defaults to code 5. That code is kept when there is no active network, when the type is
        // not Wi-Fi, WiMAX or mobile, or when the mobile subtype is not listed below.
        int network = UNKNOW_NETWORK_TYPE;
        NetworkInfo network_info = getActiveNetwork(context);
        if (network_info != null) {
            int type = network_info.getType();
            // WiMAX is reported with the Wi-Fi code.
            if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_WIMAX) {
                network = NET_WIFI;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                int subtype = network_info.getSubtype();
                // Subtypes are grouped by list: for example, NETWORK_TYPE_HSPA gives 3,
                // NETWORK_TYPE_EDGE gives 2 and NETWORK_TYPE_LTE gives 4.
                if (subtype == TelephonyManager.NETWORK_TYPE_1xRTT ||
                        subtype == TelephonyManager.NETWORK_TYPE_UMTS ||
                        subtype == TelephonyManager.NETWORK_TYPE_EHRPD ||
                        subtype == TelephonyManager.NETWORK_TYPE_HSPA ||
                        subtype == TelephonyManager.NETWORK_TYPE_HSPAP ||
                        subtype == TelephonyManager.NETWORK_TYPE_HSDPA ||
                        subtype == TelephonyManager.NETWORK_TYPE_HSUPA ||
                        subtype == TelephonyManager.NETWORK_TYPE_EVDO_0 ||
                        subtype == TelephonyManager.NETWORK_TYPE_EVDO_A ||
                        subtype == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                    network = NET_3G;
                } else if (subtype == TelephonyManager.NETWORK_TYPE_GPRS ||
                        subtype == TelephonyManager.NETWORK_TYPE_EDGE ||
                        subtype == TelephonyManager.NETWORK_TYPE_IDEN ||
                        subtype == TelephonyManager.NETWORK_TYPE_CDMA) {
                    network = NET_2G;
                } else if (subtype == TelephonyManager.NETWORK_TYPE_LTE) {
                    network = NET_4G;
                }
            }
        }
        return network;
    }

    /**
     * Cached SIM operator string; getOperator fills it and fetches it again only while it is null
     * or empty.
     */
    private static volatile String sSimOperator;

    private static String getSimOperator(Context context) {

        // Reads the operator code from TelephonyManager, so the context must be non-null.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimOperator();
    }

    public static void init(final Context context) {
        // Cache refreshes and listener calls on connectivity changes happen only after this has
        // registered the receiver; later calls are ignored.
        registerNetWorkReceiver(context);
    }

    private static void registerNetWorkReceiver(final Context context) {
        if (null == sNetWorkBroadcastReceiver) {
            sNetWorkBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context localContext, final Intent intent) {
                    // Each connectivity broadcast restarts the refresh logic with the receiver's
                    // context.
                    onNetConnectChanged(localContext);
                }
            };

            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(sNetWorkBroadcastReceiver, filter);
        }
    }

    /**
     * Possible results of getOperator.
     */
    public static class ChinaOperator {
        public static final String CMCC = "CMCC";
        public static final String UNICOM = "UNICOM";
        public static final String CTL = "CTL";
        public static final String UNKNOWN = "Unknown";
    }

    public static IpDnsInfo getIpDnsInfo() {
        return mIpDnsInfo;
    }

    /**
     * Plain holder for an IP address and a DNS address, both starting as empty strings.
     */
    public static class IpDnsInfo {
        private String mIP = "";
        private String mDNS = "";

        public IpDnsInfo() {
        }

        public String getIp() {
            return mIP;
        }

        public void setIp(String mIP) {
            this.mIP = mIP;
        }

        public String getDns() {
            return mDNS;
        }

        public void setDns(String mDNS) {
            this.mDNS = mDNS;
        }
    }

    public static String getOperator(Context context) {
        // Only the prefix of the SIM operator code matters; a blank code, or one matching no
        // listed prefix, gives Unknown.
        if (StringUtils.isEmpty(sSimOperator)) {
            sSimOperator = getSimOperator(context);
        }
        String strO = sSimOperator;
        if (StringUtils.isEmpty(strO)) {
            return ChinaOperator.UNKNOWN;
        }

        // Prefixes are tested in the order CTL, UNICOM, CMCC, so a code starting "46001" stops at
        // the second test and gives UNICOM.
        if (strO.startsWith("46003") || strO.startsWith("46005")) {
            return ChinaOperator.CTL;
        } else if (strO.startsWith("46001")
                || strO.startsWith("46006")) {
            return ChinaOperator.UNICOM;
        } else if (strO.startsWith("46000")
                || strO.startsWith("46002")
                || strO.startsWith("46007")
                || strO.startsWith("46020")) {
            return ChinaOperator.CMCC;
        }

        return ChinaOperator.UNKNOWN;
    }

    /**
     * Matches an http or https scheme followed by word characters, dots, hyphens, slashes or
     * colons; a space or a character such as ? or = ends the match.
     */
    private static final String HTTP_PAT = "(http://|https://){1}[\\w\\.\\-/:]+";

    private static String getHttpPat(String source) {
        Pattern pattern = Pattern.compile(HTTP_PAT);
        StringBuffer sbBuffer = new StringBuffer();
        MLog.verbose(TAG, "getHttpPat length:" + source.length());
        Matcher matcher = pattern.matcher(source);
        while (matcher.find()) {
            sbBuffer.append(matcher.group());
        }
        return sbBuffer.toString();
    }

    private static final String IPADRRESS_PAT = "\\d+\\.\\d+\\.\\d+\\.\\d+";
    public static final String IPADDRESS_URL = "http://nstool.netease.com/";

    private static IpDnsInfo praseIpDnsInfo(String source) {
        MLog.verbose(TAG, "praseDns length:" + source.length());
        IpDnsInfo ipDnsInfo = new IpDnsInfo();
        Pattern pattern = Pattern.compile(IPADRRESS_PAT);
        Matcher macher = pattern.matcher(source);
        StringBuffer buffer = new StringBuffer();
        boolean isFindIp = true;
        while (macher.find()) {
            if (isFindIp) {
                ipDnsInfo.setIp(macher.group());
                isFindIp = false;
            } else {
                ipDnsInfo.setDns(macher.group());
            }
        }
        return ipDnsInfo;

    }

    /**
     * Every broadcast resets the retry count. The first broadcast creates and posts the refresh
     * task. While that task object still exists, later broadcasts cancel any pending retry and any
     * queued copy of the task, then post the same task again, so a burst of broadcasts yields one
     * queued refresh.
     */
    private static void onNetConnectChanged(final Context context) {
        sRetryTimes = 0;
        if (sGetNetInfoRunnable == null) {
            sGetNetInfoRunnable = new Runnable() {
                @Override
                public void run() {
                    // Refreshes sNetworkInfo from the service first, so the isNetworkAvailable and
                    // getNetworkType calls below see the new state rather than the old cache.
                    updateActiveNetwork(context);
                    // The local IP and MAC caches are overwritten on every pass, and the local IP
                    // may become null here.
                    sLocalIpAddress = getLocalIpAddressFromService();
                    sMac = getMacFromService(context);
                    String hwAddr = NetworkUtils.getMacFromService(context);
                    // The sentinel returned when no MAC could be read becomes an empty string for
                    // the Wi-Fi MAC cache, while sMac above keeps the sentinel.
                    if ("YY_FAKE_MAC".equals(hwAddr)) {
                        hwAddr = "";
                    }
                    sWifiMacAddr = hwAddr;

                    // While no network is usable, a retry chain is started unless one already
                    // exists.
                    if (!isNetworkAvailable(context)) {
                        if (sGetNetInfoRetryRunnable == null) {
                            sGetNetInfoRetryRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Prefers the application context for the refresh when it is
                                    // set, but the availability check still uses the captured
                                    // context.
                                    updateActiveNetwork(RuntimeContext.sApplicationContext != null ? RuntimeContext.sApplicationContext : context);
                                    if (!isNetworkAvailable(context)) {
                                        sRetryTimes++;
                                        // Delays grow with the count. The first retry runs 5000 ms
                                        // after the refresh, then the next ones wait 10000, 15000
                                        // and 20000 ms. When the count reaches 4, the chain stops
                                        // and clears the network cache and both task fields, so
                                        // the next broadcast starts afresh.
                                        if (sRetryTimes < 4) {
                                            ApiHolder.instance.getLegacyTaskExecutor().executeOnUiDelayed(sGetNetInfoRetryRunnable,
                                                    sRetryTimes > 0 ? (5000 * sRetryTimes + 5000) : 5000);
                                        } else {
                                            sNetworkInfo = null;
                                            sGetNetInfoRunnable = null;
                                            sGetNetInfoRetryRunnable = null;
                                        }
                                    } else {
                                        // On success the chain ends and the state is reset, so a
                                        // later broadcast builds new tasks.
                                        sGetNetInfoRunnable = null;
                                        sRetryTimes = 0;
                                        sGetNetInfoRetryRunnable = null;
                                    }
                                    if (sNetworkInfo != null) {
                                        MLog.info(TAG, "onNetConnectChanged retry:" + (sNetworkInfo.isConnected() || (sNetworkInfo.isAvailable() && sNetworkInfo.isConnectedOrConnecting())));
                                    } else {
                                        MLog.info(TAG, "onNetConnectChanged:");
                                    }
                                }
                            };
                            // With the count at 0, as after a broadcast's reset, the first retry
                            // is scheduled 5000 ms out.
                            ApiHolder.instance.getLegacyTaskExecutor().executeOnUiDelayed(sGetNetInfoRetryRunnable, sRetryTimes > 0 ? (5000 * sRetryTimes + 5000) : 5000);
                        }
                    } else {
                        // A usable network ends the cycle; clearing the task field means the next
                        // broadcast builds a new task with its own context.
                        sGetNetInfoRunnable = null;
                        sRetryTimes = 0;
                        sGetNetInfoRetryRunnable = null;
                    }
                    // Listeners get the type code on every pass, whether or not the network is
                    // usable, from inside this posted task.
                    onNetworkChange(getNetworkType(context));
                    if (sNetworkInfo != null) {
                        MLog.info(TAG, "onNetConnectChanged:" + (sNetworkInfo.isConnected() || (sNetworkInfo.isAvailable() && sNetworkInfo.isConnectedOrConnecting())));
                    } else {
                        MLog.info(TAG, "onNetConnectChanged:");
                    }

                }
            };
            ApiHolder.instance.getLegacyTaskExecutor().executeOnUi(sGetNetInfoRunnable);
        } else {
            // The task already exists: drop any scheduled retry and any queued copy of the
            // refresh, then queue it again. The task keeps the Context from its creation.
            ApiHolder.instance.getLegacyTaskExecutor().removeCallbacks(sGetNetInfoRetryRunnable);
            sGetNetInfoRetryRunnable = null;
            ApiHolder.instance.getLegacyTaskExecutor().removeCallbacks(sGetNetInfoRunnable);
            ApiHolder.instance.getLegacyTaskExecutor().executeOnUi(sGetNetInfoRunnable);
        }
    }

    /**
     * Forces a fresh query and overwrites the cache, even with null; a null context leaves the
     * cache unchanged.
     */
    private static void updateActiveNetwork(Context context) {
        if (context == null) {
            return;
        }
        sNetworkInfo = getActiveNetworkFromService(context);
    }

    // 根据主机名获取IP地址
    public static String getInetAddress(String host) {
        // Resolves the host by a DNS lookup on the calling thread; an unknown host is logged and
        // gives an empty string.
        String ipAddress = "";
        InetAddress address;
        try {
            address = InetAddress.getByName(host);
            ipAddress = address.getHostAddress();
        } catch (UnknownHostException e) {
            MLog.error(TAG, "printStackTrace", e);
        }
        return ipAddress;
    }

    /**
     * Cached local address; it is filled lazily by getLocalIpAddress and overwritten by each
     * refresh task.
     */
    private static volatile String sLocalIpAddress;

    /**
     * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
     * one, which may be an IPv6 address. Returns null when there is none or the listing fails.
     */
    private static String getLocalIpAddressFromService() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null &&
                    en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress.isLoopbackAddress() == false) {
                        return (inetAddress.getHostAddress());
                    }
                }
            }
        } catch (SocketException ex) {
            MLog.error("NetworkUtils getLocalIpAddress:", ex.toString());
        }
        return null;
    }

    /**
     * sMac may hold the "YY_FAKE_MAC" sentinel; sWifiMacAddr holds an empty string in that case.
     */
    private static volatile String sMac;
    private static volatile String sWifiMacAddr;

    /**
     * Tries getMacAddrV23 first, then WifiManager through the application context. Returns
     * "YY_FAKE_MAC" if neither yields a value or an exception is thrown. A non-empty result from
     * getMacAddrV23 is returned even when isValidMac rejects it.
     */
    private static String getMacFromService(Context context) {
        String hwAddr = null;
        try {
            hwAddr = getMacAddrV23(context);
            if (!TextUtils.isEmpty(hwAddr)) {
                return hwAddr;
            }

            WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            if (wifiMan != null) {
                WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                if (wifiInfo != null) {
                    String mac = wifiInfo.getMacAddress();
                    if (mac != null) {
                        return mac;
                    }
                }
            }
        } catch (Throwable t) {
            MLog.error(TAG, "getMac error! " + t);
        }
        return "YY_FAKE_MAC";
    }

    public static String getLocalIpAddress() {
        // Only a non-null address is cached, so a null result is looked up again on the next call.
        if (sLocalIpAddress != null) {
            return sLocalIpAddress;
        }
        sLocalIpAddress = getLocalIpAddressFromService();
        return sLocalIpAddress;
    }

    public static String getWifiIp(Context context) {
        String wifiIp = getWifiIpFromService(context);
        // The sentinel from getWifiIpFromService becomes an empty string for callers.
        if ("YY_FAKE_WIFI_IP".equals(wifiIp)) {
            return "";
        }
        return wifiIp;
    }

    private static String getWifiIpFromService(Context context) {
        String ret = null;
        try {
            WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            if (wifiMan != null) {
                WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                if (wifiInfo != null) {
                    // The address arrives as an int; getIpString(int) turns it into dotted form.
                    int ipAddress = wifiInfo.getIpAddress();
                    ret = getIpString(ipAddress);
                }
            }
        } catch (Throwable t) {
            MLog.error(TAG, "getWifiIp error! " + t);
        }
        // The sentinel marks a missing manager or connection info, or an exception.
        return ret != null ? ret : "YY_FAKE_WIFI_IP";
    }

    public static String getIpString(int ipAddress) {
        // Reads the int low byte first, so 0x0100A8C0 gives 192.168.0.1. Each >>>= shifts the
        // parameter by 8 before the next byte is masked, which relies on Java's left-to-right
        // evaluation.
        return (ipAddress & 0xFF) + "." + ((ipAddress >>>= 8) & 0xFF) + "."
                + ((ipAddress >>>= 8) & 0xFF) + "." + ((ipAddress >>>= 8) & 0xFF);
    }

    public static String getIpString(byte[] ipAddress) {
        // Only the first four bytes are read, so the array needs at least four; & 0xFF turns
        // signed bytes such as -64 into 192.
        return (ipAddress[0] & 0xFF) + "." + (ipAddress[1] & 0xFF) + "." +
                (ipAddress[2] & 0xFF) + "." + (ipAddress[3] & 0xFF);
    }

    /**
     * Writes two lowercase hex digits per byte, padding values below 16 with a zero: {0x0A, 0xFF}
     * gives "0aff". A null array gives an empty string.
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();

        for (byte aSrc : src) {
            int v = aSrc & 0xFF;
            if (v < 16) {
                stringBuffer.append("0");
            }
            stringBuffer.append(Integer.toHexString(v));
        }
        return stringBuffer.toString();
    }

    public static String getMac(Context context) {
        return getMacByDefault(context);
    }

    private static String getMacByDefault(Context context) {
        // The first result, including the sentinel, is cached until a refresh task replaces it.
        if (sMac != null) {
            return sMac;
        }
        sMac = getMacFromService(context);
        return sMac;
    }

    public static String getWifiMacAddr(Context context) {
        // Same lookup as getMac, but with the sentinel mapped to an empty string. After the first
        // call the cache is non-null, so only a refresh task replaces it.
        if (sWifiMacAddr != null) {
            return sWifiMacAddr;
        }
        String hwAddr = getMacFromService(context);
        if ("YY_FAKE_MAC".equals(hwAddr)) {
            hwAddr = "";
        }
        sWifiMacAddr = hwAddr;
        return hwAddr;
    }

    public static boolean isValidMac(String mac) {
        // Rejects null, empty and the fixed placeholder address, compared case-insensitively; any
        // other string passes with no format check.
        if (TextUtils.isEmpty(mac)) {
            return false;
        }
        if (mac.equalsIgnoreCase("02:00:00:00:00:00")) {
            return false;
        }
        return true;
    }

    private static String getMacAddrV23(Context context) {
        // Reads the MAC from WifiManager through the given context. If that value fails
        // isValidMac, the wlan0 address from getMacAddr2 replaces it when that one is valid.
        // Otherwise the first value, possibly null or the placeholder, is returned.
        String mac = null;
        try {
            WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiMan != null) {
                WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                if (wifiInfo != null) {
                    mac = wifiInfo.getMacAddress();
                }
            }
        } catch (Throwable e) {
            MLog.error("getMacAddrV23", "exception on getMacAddr : %s", e);
        }
        if (!isValidMac(mac)) {
            String newMac = getMacAddr2();
            if (isValidMac(newMac)) {
                mac = newMac;
            }
        }
        return mac;
    }

    @SuppressLint("NewApi")
    private static String getMacAddr2() {
        String mac = null;
        try {
            // Returns null below API 9 without touching NetworkInterface.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                return null;
            }
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            while (all.hasMoreElements()) {
                NetworkInterface nif = all.nextElement();
                String name = nif.getName();
                // Only an interface named wlan0 is read, and one with an empty or missing hardware
                // address is skipped.
                if (name.equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();

                    if (macBytes == null || macBytes.length == 0) {
                        continue;
                    }
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // %02X on a Byte prints its unsigned two-digit uppercase form, so {0x00,
                        // 0x1A, (byte) 0xFF} builds "00:1A:FF:" before the trailing colon is cut.
                        res1.append(String.format("%02X:", b));
                    }
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    mac = res1.toString();
                }
            }
        } catch (Throwable e) {
            MLog.error("getMacAddr2", "exception on getMacAddr2 : %s", e);
        }
        return mac;
    }

    /**
     * Copy-on-write, so listeners can be added or removed while onNetworkChange iterates; each
     * loop walks a snapshot.
     */
    private static final List<NetworkChangeListener> mNetworkChangeListener
            = new CopyOnWriteArrayList<>();

    public static void addNetworkChangeListener(NetworkChangeListener listener) {
        // Null and already present listeners are ignored.
        if (listener != null && !mNetworkChangeListener.contains(listener)) {
            mNetworkChangeListener.add(listener);
        }
    }

    public static void removeNetworkChangeListener(NetworkChangeListener listener) {
        mNetworkChangeListener.remove(listener);
    }

    /**
     * Receives a code from getNetworkType and passes it to each listener in list order.
     */
    private static void onNetworkChange(int type) {
        for (NetworkChangeListener listener : mNetworkChangeListener) {
            if (listener != null) {
                listener.onChange(type);
            }
        }
    }

    // 允许使用移动网络的开关
    public static MutableLiveData<Boolean> sIsAllowMobileNetworkLiveData = new MutableLiveData<>();

}
