package com.yy.lite.plugin.love.common.info.x;

public final class R {
    private R() {
    }
}
