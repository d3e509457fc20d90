package com.yy.lite.framework.x;

public final class R {
    private R() {
        // to prevent someone from accidentally instantiating the class R
    }
}
