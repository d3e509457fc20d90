/*
 * Input delegate class with no members and an empty companion object.
 */
package com.yy.base.bottominput

/**
 * 用于input代理
 */
class InputManagerDelegate {
    companion object {
    }
}
