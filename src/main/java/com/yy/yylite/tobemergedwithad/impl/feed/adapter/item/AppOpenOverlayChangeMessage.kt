/*
 * Returns a fixed log message through invoke, so it is built only when called.
 */
package com.yy.yylite.tobemergedwithad.impl.feed.adapter.item

private object AppOpenOverlayChangeMessage : () -> String {
    override fun invoke(): String {
        return "onAppOpenOverlay::: change GDT ADView "
    }

}
