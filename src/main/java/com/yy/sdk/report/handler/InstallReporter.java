/*
 * Reports an install when run. run first fills the imei, androidId and mac fields from system
 * services, then sends them as query parameters of one POST request and logs the URL and the
 * status. The identifier fields are state shared between the two steps, so sendInstallReport
 * relies on collectDeviceIds having run first. When no IMEI can be read, a UUID built from build
 * properties is used instead.
 */
package com.yy.sdk.report.handler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import com.yy.sdk.log.Logger;

public class InstallReporter implements Runnable {

    private String imei;
    private String androidId;
    private String mac;
    private Context context;

    public InstallReporter(Context context) {
        this.context = context;
    }

    private void collectDeviceIds(){
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Starts empty so that a null service, a thrown exception or a null IMEI all lead to the
        // fallback ID below.
        String imeistr = "";
        try {
            imeistr = tm.getDeviceId();
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(imeistr)) {
            imei = generateFallbackId();
        } else {
            imei = imeistr;
        }

        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            mac = info.getMacAddress();
        } catch (Exception e) {
            // Any failure, such as a missing Wi-Fi service, leaves the MAC as an empty string.
            mac = "";
        }

        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            androidId = "";
        }
    }

    @SuppressLint({ "MissingPermission", "HardwareIds" })
    private String generateFallbackId() {
        // Builds "35" followed by 13 digits, each the length of one build field modulo 10. For
        // example, a MODEL of length 12 contributes 2, giving 15 characters in all.
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10)
                + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10)
                + (Build.TYPE.length() % 10) + (Build.USER.length() % 10); // 13 位

        String serial = "examplegame";

        try {
            // Above API 28 the serial stays the fixed string; API 26 to 28 uses getSerial, and
            // older versions use the SERIAL field.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                // Android 9 After, no collect
                serial = "examplegame";
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                serial = Build.getSerial();
            } else {
                serial = Build.SERIAL;
            }
            // Both halves are 32-bit hash codes widened to long, so the UUID stays the same for a
            // given set of build fields and serial.
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // Reached when getSerial throws or a build field is null; the fixed string then
            // replaces the serial.
            return new UUID(m_szDevIDShort.hashCode(), "examplegame".hashCode()).toString();
        }
    }

    @Override
    public void run() {
        collectDeviceIds();
        sendInstallReport();
    }

    private int sendInstallReport() {
        HttpURLConnection conn = null;
        String url = String.format(
                "http://reports.example/sdk/install.do?token=YOUR_INSTALL_TOKEN&imei=%s&androidid=%s&mac=%s"
                , imei,androidId,mac);
        // Stays -1 when opening or sending fails, since getResponseCode is the call that actually
        // performs the request.
        int status = -1;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(20000);
            conn.setDoOutput(true);
            status = conn.getResponseCode();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        Logger.debug("adview tracker report url:%s", url);
        Logger.debug("adview tracker report code: %s", status);
        return status;
    }

}
