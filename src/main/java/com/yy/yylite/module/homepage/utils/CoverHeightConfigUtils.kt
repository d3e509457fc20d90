/*
 * Computes home page banner, channel and cover heights once from the screen width, inside a lazily
 * created singleton. Each height is a property backed by a MyDelegates delegate that starts at 0.
 * initHeight fills the properties during construction. A read that returns 0, whether it comes
 * before assignment or from a zero screen width, writes an error log with a stack trace.
 */
package com.yy.yylite.module.homepage.utils

import android.util.Log

import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.utils.ResolutionUtils

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * @Description: 首页封面高度配置单例类
 */
class CoverHeightConfigUtils private constructor() {

    var bannerHeight: Int by MyDelegates()  //顶部Banner组件高度
    var columnHeight: Int by MyDelegates()  //头部频道item高度
    var doubleHeight: Int by MyDelegates()  //双列高度
    var columnTopHeight: Int by MyDelegates()  //头部频道顶部高度
    var tripleHeight: Int by MyDelegates()  //三列高度
    var doubleGameHeight: Int by MyDelegates()  //双列游戏图高度

    /**
     * Guards against re-entry: logHelper calls toString, which reads every property and would call
     * logHelper again for each zero value.
     */
    private var inLogHelper = false


    init {
        initHeight()
        MLog.info("TAG", "Constructor")
        MLog.info("TAG", toString())
    }

    companion object {
        private var TAG = "CoverHeightConfig"

        /**
         * The instance is created on first access, when the holder object is initialized, and that
         * initialization happens once.
         */
        val instance: CoverHeightConfigUtils
            get() = CoverHeightConfigHolder.mInstance
    }

    /**
     * 静态内部类实现单例模式
     */
    private object CoverHeightConfigHolder {
        val mInstance = CoverHeightConfigUtils()
    }

    private fun initHeight() {
        val width = ResolutionUtils.getScreenWidth(RuntimeContext.sApplicationContext)
        //顶部Banner高度为屏幕宽度的 250/750
        bannerHeight = width * 250 / 750
        //头部频道item高度为屏幕宽度的 110/750
        columnHeight = width * 110 / 750
        //头部频道顶部高度比例为 16:9
        columnTopHeight = width * 9 / 16
        //双列封面宽高比为 11:10
        val halfWidth = (width - ResolutionUtils.dip2Px(30f)) / 2
        // Integer division truncates at each step. With a width of 1080 px and dip2Px(30f) at 90
        // px, halfWidth is 495, doubleHeight is 450 and doubleGameHeight is 278. With dip2Px(2f)
        // at 6 px, tripleHeight is (1080-12)/3 = 356, then 3560/11 = 323.
        doubleHeight = halfWidth * 10 / 11
        //双列游戏图
        doubleGameHeight = halfWidth * 9 / 16
        //三列封面宽高比为 11:10
        tripleHeight = (width - ResolutionUtils.dip2Px(2f) - ResolutionUtils.dip2Px(2f)) / 3 * 10 / 11
    }

    /**
     * Holds 0 until assigned. Each read passes the stored value to logHelper before returning it.
     */
    inner class MyDelegates:ObservableProperty<Int>(0){
        override fun getValue(thisRef: Any?, property: KProperty<*>): Int {
            val intValue = super.getValue(thisRef, property)
            logHelper(intValue)
            return intValue
        }
    }

    private fun logHelper(height:Int){
        // Logs only when the height is zero and no logging is already under way. The stack trace
        // shows which caller read the zero.
        if (height == 0 && !inLogHelper){
            inLogHelper = true
            try {
                KLog.e(TAG) { this.toString() }
                KLog.e(TAG) { "ScreenUtil.getInstance().getWidthPixels() = " + ResolutionUtils.getScreenWidth(RuntimeContext.sApplicationContext) }
                KLog.e(TAG){ Log.getStackTraceString(Throwable())}
            } finally {
                // Reset in finally so that a throwing log call cannot leave the diagnostics
                // switched off.
                inLogHelper = false
            }
        }
    }

    override fun toString(): String {
        return "CoverHeightConfig{" +
                "bannerHeight=" + bannerHeight +
                ", columnHeight=" + columnHeight +
                ", doubleHeight=" + doubleHeight +
                ", columnTopHeight=" + columnTopHeight +
                ", tripleHeight=" + tripleHeight +
                ", doubleGameHeight=" + doubleGameHeight +
                '}'.toString()
    }

}
