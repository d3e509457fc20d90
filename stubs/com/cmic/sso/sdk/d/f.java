// Stand-in for the China Mobile sign-in SDK's log switch (com.cmic.sso, obfuscated name kept).
package com.cmic.sso.sdk.d;

public final class f {
    private static boolean debug;

    private f() {
    }

    public static void a(boolean enabled) {
        debug = enabled;
    }
}
