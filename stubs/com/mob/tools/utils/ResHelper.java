// Stand-in for MobTools (com.mob.tools, ShareSDK's helper library): its ResHelper, of which the app
// calls forceCast, an unchecked cast to the type the caller wants.
package com.mob.tools.utils;

public final class ResHelper {
    private ResHelper() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T forceCast(Object value) {
        return (T) value;
    }
}
