package com.yy.lite.sdkwrapper.x;

public final class R {
    private R() {
    }
}
