/*
 * Holds an on/off flag that stays off until open(), which canExposure() reports.
 */
package com.yy.yylite.module.homepage.exposure

class ExposureSwitch {

    private var mSwitch = false

    fun open() {
        mSwitch = true
    }

    fun close() {
        mSwitch = false
    }

    fun canExposure() = mSwitch
}
