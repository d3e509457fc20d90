/*
 * Pairs an integer result with an AnchorTag as one immutable value.
 */
package com.yy.appbase.profile.event

class QueryAnchorTagEventArgs(val result: Int, val anchorTag: AnchorTag)
