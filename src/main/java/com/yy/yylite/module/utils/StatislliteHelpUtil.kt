/*
 * Thin static wrappers that pass page enter/exit and scroll tracking to Satellite unchanged, with
 * no state and no setup of their own.
 */
package com.yy.yylite.module.utils

import android.view.View
import androidx.fragment.app.Fragment
import satellite.yy.com.Satellite

/**
 * 统计卫星 工具类
 */

class StatislliteHelpUtil {


    companion object {

        fun statisllitePage(baseFragment : Fragment,isEnter : Boolean){
            Satellite.trackContent(baseFragment,isEnter)
        }

        fun statislliteScroll(scroll : View, trackType : Int, extend : MutableMap<String,String>?){
            Satellite.trackScroll(scroll,trackType,extend);
        }

    }

}
