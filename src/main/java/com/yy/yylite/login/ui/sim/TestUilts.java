/*
 * Computes the MD5 digest of the app's first signing certificate and logs it as lowercase hex
 * under the tag "SimSign". Any exception, such as from the package lookup or the digest, is caught
 * and its stack trace printed.
 */
package com.yy.yylite.login.ui.sim;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.yy.base.env.RuntimeContext;

import java.security.MessageDigest;

public class TestUilts {

    /**
     * Lookup table that maps a nibble value from 0 to 15 to its lowercase hex character.
     */
    static char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',

            '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static void printSimSignature(){
        PackageManager pm = RuntimeContext.sApplicationContext.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(RuntimeContext.sApplicationContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed; any others are ignored.
            byte[] cert = pi.signatures[0].toByteArray();
            byte[] sig = null;
            MessageDigest md = MessageDigest.getInstance("MD5");
            sig = md.digest(cert);
            {
                final int N = sig.length;
                final int N2 = N * 2;
                char[] str2 = new char[N2];
                // Each digest byte becomes two characters, high nibble first, so a 16-byte MD5
                // digest gives 32 characters; for example byte 0x3A gives '3' then 'a'.
                for (int i = 0; i < N; i++) {
                    byte b = sig[i];
                    int val = b & 0xf;
                    byte b2 = sig[i];
                    // Masking with 0xf0 before shifting drops sign extension: byte -1 (0xFF) gives
                    // 0xF0 >> 4 = 15, which is 'f', never a negative index.
                    int val2 = (b2 & 0xf0) >> 4;
                    str2[i * 2] = HEX_DIGITS[val2];
                    str2[i * 2 + 1] = HEX_DIGITS[val];
                }
                Log.i("SimSign", "sim sign:" + new String(str2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
