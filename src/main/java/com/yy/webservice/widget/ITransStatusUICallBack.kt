/*
 * Receives status-bar change requests, each as a nullable raw string.
 */
package com.yy.webservice.widget

interface ITransStatusUICallBack {

    fun setTransparentStatusUI(params: String?)

    fun setStatusBarBgColor(params: String?)

    fun setStatusBarTextColor(params: String?)
}
