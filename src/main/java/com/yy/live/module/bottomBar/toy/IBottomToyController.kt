/*
 * Host side of the bottom toy: BottomToyController calls updateCurrentToy to show the wheel and
 * removeToy on reset.
 */
package com.yy.live.module.bottomBar.toy

import android.view.View

import com.yy.appbase.service.IService

interface IBottomToyController : IService {

    fun removeToy()

    fun updateCurrentToy(view: View)

    fun updateVerticalNormalToy(view: View)

    fun removeVerticalNormalToy()

}
