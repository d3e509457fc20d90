package com.yy.lite.refresh.layout.x;

public final class R {
    private R() {
    }
}
