/*
 * Empty interface in the AR gift package that declares no methods.
 */
package com.yy.live.module.gift.ar;

public interface ArGiftCallback {
}
