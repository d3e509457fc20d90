/*
 * A singleton that lazily supplies a fixed log line saying the plane became visible.
 */
package com.yy.yylite.module.search.ui

internal object PlaneVisibleMessage : Function0<String> {
    override fun invoke(): String {
        return "plane is set to Visible"
    }
}
