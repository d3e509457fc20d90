package com.yy.lite.baseapi.x;

/**
 * 此类不可能被初始化。
 */
public final class R {

    private R(){}

}
