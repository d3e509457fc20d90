package com.yy.lite.plugin.homepage.common.info.x;

public final class R {
    private R() {
    }
}
