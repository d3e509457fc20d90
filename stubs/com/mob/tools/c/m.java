// Stand-in for MobTools (com.mob.tools, ShareSDK's helper library; obfuscated name kept): an unchecked
// cast to the type the caller wants.
package com.mob.tools.c;

public final class m {
    private m() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T c(Object value) {
        return (T) value;
    }
}
