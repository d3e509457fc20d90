/*
 * Carries the page id of the tab selected on the home page.
 */
package com.yy.appbase.core.event

class HomePageTabChangeEventArgs(val currentSelectedPageId: String)
