/*
 * Names a home page play event; position is -1 unless given.
 */
package com.yy.appbase.core.event

class HomepagePlayEventArgs(val pageId: String, val position:Int = -1)
