/*
 * Declares a hook whose createApi receives an ISideBarApi instance and returns nothing.
 */
package com.yy.appbase.sidebar

interface ISideBarApiFactory {
    fun createApi(api: ISideBarApi)
}
