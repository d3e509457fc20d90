package com.yy.lite.bizapiwrapper.x;

/**
 * 空的资源占位类，不可实例化
 */
public final class R {
    private R() {
    }
}
